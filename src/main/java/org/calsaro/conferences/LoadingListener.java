/*
 * Lazily created shared holder for one status listener; updateStatus stores a status and calls the
 * listener back.
 */
package org.calsaro.conferences;

public class LoadingListener {
    private static LoadingListener mInstance = null;
    private OnCustomUpdateListener mListener;
    private int mStatus;

    LoadingListener(){

    }

    public static LoadingListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new LoadingListener();
        }
        return mInstance;
    }

    public void setListener(OnCustomUpdateListener listener)
    {
        mListener = listener;
    }

    public void updateStatus(int status)
    {
        // Without a listener the status is dropped, so getStatus keeps the last value delivered
        // while one was set.
        if (mListener != null) {
            mStatus = status;
            notifyStatusChange();
        }
    }

    public int getStatus()
    {
        return mStatus;
    }
    private void notifyStatusChange()
    {
        mListener.updateStatusChanged();
    }
    public interface OnCustomUpdateListener
    {
        void updateStatusChanged();
    }
}
