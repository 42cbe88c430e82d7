/*
 * Gives each order-detail source a string code, returned by both toString and getnCode.
 */
package com.dp.android.elong;

public enum OnlineSourceCode {

     /**
     * 酒店订单详情
     */
    HOTEL_ORDER_DETAIL("1001"),
    /**
     * 国际酒店订单详情
     */
    GLOBALOTEL_ORDER_DETAIL("1002");

    private String nCode;
    
    private OnlineSourceCode(String _nCode) {
        this.nCode = _nCode;
    }

    @Override
    public String toString() {
        return String.valueOf(this.nCode);

    }

    public String getnCode() {
        return nCode;
    }

    /**
     * The setter changes the shared constant, so every later reader sees the new code.
     */
    public void setnCode(String nCode) {
        this.nCode = nCode;
    }
    
}
