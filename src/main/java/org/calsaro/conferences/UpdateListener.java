/*
 * Lazily created single instance holding one listener and the last status passed to it;
 * updateStatus records a status and calls the listener only when one has been set.
 */
package org.calsaro.conferences;

/**
 * Singleton that notifies a registered listener of status changes.
 *
 */
public class UpdateListener {
	
	
	
	public interface OnCustomUpdateListener{
		public void updateStatusChanged();
	}
	
	private static UpdateListener mInstance;
	private OnCustomUpdateListener mListener;
	private int mStatus;	
	
	private UpdateListener(){};
	
	public static UpdateListener getInstance(){
	    if(mInstance == null){
	      mInstance = new UpdateListener();
	    }
	    return mInstance;
	}
	
	void setListener(OnCustomUpdateListener listener){
		mListener = listener;
	}
	
	void updateStatus(int status){
		// With no listener registered, the status is dropped, so getStatus keeps returning the
		// previous value.
		if(mListener != null){			
			mStatus = status;
			notifyStatusChange();
		}
	}
	
	public int getStatus(){
		return mStatus;
	}
	
	private void notifyStatusChange(){
		mListener.updateStatusChanged();
        
	}

}
