package org.calsaro.conferences;

/**************************************************************************************
 * MobileAPIListener Class and the idea is to encapsulate all of the logic needed to  *
 * set a listener for mobile API responses and provide the ability for this listener  *
 * to be set in one place while triggers triggers it from another
 **************************************************************************************/
public class SPIEMobileAPIListener {

    /**
     * One shared instance is created on first use. Responses from every request thread go through
     * it.
     */
    private static SPIEMobileAPIListener mInstance = null;

    /**
     * Only one listener is held, and setting a new one replaces the previous one.
     */
    private OnCustomUpdateListener mListener;

    private SPIEMobileAPIListener(){
    }

    public static SPIEMobileAPIListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new SPIEMobileAPIListener();
        }
        return mInstance;
    }

    void setListener(OnCustomUpdateListener listener) {
        mListener = listener;
    }

    /**
     * With no listener set, the response is dropped. The listener runs on whichever thread
     * produced the response.
     */
    void setResponse(SPIEMobileAPIResponse response) {
        if (mListener != null) {
            mListener.apiResponse(response);
        }
    }

    public interface OnCustomUpdateListener {
        void apiResponse(SPIEMobileAPIResponse response);
    }

}
