/*
 * One-method callback taking two raw lists, so implementations must cast the elements of both
 * themselves.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

import java.util.List;

/**
 * Receives the meeting rooms on offer and the positions chosen among them;
 * MessageHomeManager.setMeetingChoose forwards both lists here.
 */
public interface MeetingChooseListenser {
    void meetChoose(List list, List choosePosition);
}
