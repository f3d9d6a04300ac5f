/*
 * One-method callback; the list is raw, so implementations must cast its elements themselves.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

import java.util.List;

/**
 * Receives the people chosen to invite to an agenda item; MessageHomeManager.setInviteData
 * forwards the list here.
 */
public interface InviteOtherListenser {
    void invite(List list);
}
