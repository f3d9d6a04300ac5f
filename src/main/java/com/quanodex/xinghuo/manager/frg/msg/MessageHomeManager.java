/*
 * Routes calls between message screens through one shared instance that holds at most one listener
 * of each of four kinds. Callers register a listener with a setter, and later calls on the
 * forwarding methods are passed on to it. Each forward does nothing while its listener is unset.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import com.quanodex.xinghuo.manager.frg.agenda.InviteOtherListenser;
import com.quanodex.xinghuo.manager.frg.agenda.MeetingChooseListenser;

import java.util.List;

/**
 * 消息首页管理器
 */
public class MessageHomeManager {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the same
     * listeners.
     */
    private static MessageHomeManager manager=new MessageHomeManager();

    public static MessageHomeManager getInstance(){
        return manager;
    }

    private MarkMessageReadLisenter mListener;

    private ReadStateListenser mReadListenser;

    private InviteOtherListenser mInviteListenser;

    private MeetingChooseListenser meetingChooseListenser;

    /**
     * Replaces any listener set before; passing null disconnects the forwarding calls.
     */
    public void setMarkMessageListenser(MarkMessageReadLisenter listenser){
        this.mListener=listenser;
    }

    public void setReadStateListenser(ReadStateListenser listenser){
        this.mReadListenser=listenser;
    }

    public void setInviteOtherListenser(InviteOtherListenser listenser){
        this.mInviteListenser=listenser;
    }

    public void setMeetingListenser(MeetingChooseListenser listenser){
        this.meetingChooseListenser=listenser;
    }

    public void switchStatus(String state){
        if(mListener!=null){
            mListener.switchStatus(state);
        }
    }

    public void selectAll(boolean isCheck){
        if(mListener!=null){
            mListener.selectAll(isCheck);
        }
    }

    /**
     * Returns null rather than an empty list when no mark-read listener is registered.
     */
    public List getSelectMessageData(){
        if(mListener!=null){
           return mListener.getSelectMessageData();
        }
        return null;
    }

    /**
     * The three flags are forwarded unchanged to the read-state listener.
     */
    public void updateReadButtonState(boolean btnState,boolean allSelect,boolean unAllSelect){
        if(mReadListenser!=null){
            mReadListenser.updateReadButtonState(btnState, allSelect, unAllSelect);
        }
    }

    public void setInviteData(List list){
        if(mInviteListenser!=null){
            mInviteListenser.invite(list);
        }
    }

    public void setMeetingChoose(List list,List choosePosition){
        if(meetingChooseListenser!=null){
            meetingChooseListenser.meetChoose(list,choosePosition);
        }

    }


}
