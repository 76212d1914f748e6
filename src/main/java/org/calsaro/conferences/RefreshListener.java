/*
 * Lazily created single instance that holds one listener and the last reported status.
 * updateStatus stores the status and calls the listener's refreshUpdateStatusChanged, and
 * getStatus returns the stored value.
 */
package org.calsaro.conferences;

public class RefreshListener {

    private static RefreshListener mInstance;
    private OnCustomUpdateListener mListener;
    private int mStatus;

    private RefreshListener(){
    }

    public static RefreshListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new RefreshListener();
        }
        return mInstance;
    }

    void setListener(OnCustomUpdateListener listener)
    {
        // A later call replaces the earlier listener; only one is kept.
        mListener = listener;
    }

    void updateStatus(int status){
        // Without a listener the new status is dropped, and getStatus keeps returning the previous
        // value.
        if(mListener != null){
            mStatus = status;
            notifyStatusChange();
        }
    }

    public int getStatus(){
        return mStatus;
    }

    private void notifyStatusChange()
    {
        mListener.refreshUpdateStatusChanged();
    }



    public interface OnCustomUpdateListener
    {
        void refreshUpdateStatusChanged();
    }
}
