/*
 * Recognizes a payment-return URL by its prefix and reads the order number and order details from
 * its query string. The constructor only stores the URL. isIntercept must run first, because it
 * parses the parameters and sets the pay mode; until then the getters return -1 and empty strings.
 */
package com.renremex.catering.common.pay;

import com.renremex.catering.utils.Base64;
import com.renremex.catering.utils.LogUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayIntercept implements Serializable {
    private String url;
    /**
     * -1 means no scheme has matched; isIntercept only ever assigns ALIPAYS_SCHEME.
     */
    private int payMode = -1;
    private String orderNo = "";
    private String orderInfo = "";

    public final static int WEBCHAT_PAY_SCHEME = 1;
    public final static int ALIPAYS_SCHEME = 2;


    public PayIntercept(String url) {
        this.url = url;
    }

    public boolean isIntercept() {
        // This is a prefix match, so any query string after the prefix still matches.
        if (url.startsWith("http://payment.example:8017/aliPayRet")) {
            parseAlipayInfo(url);
            payMode = ALIPAYS_SCHEME;
            return true;
        }
        return false;
    }

    private void parseAlipayInfo(String payUrl) {
        Map<String, Object> paramsMap = getParameter(payUrl);
        if (null != paramsMap.get("orderNo")) {
            orderNo = paramsMap.get("orderNo").toString();
        }
        if (null != paramsMap.get("orderInfo")) {
            // orderInfo arrives Base64-encoded
            byte[] orderInfoBytes = Base64.decode(paramsMap.get("orderInfo").toString());
            // Decoded with the platform default charset.
            orderInfo = new String(orderInfoBytes);
        }
        LogUtil.ui("orderNo:" + orderNo);
        LogUtil.ui("orderInfo:" + orderInfo);
    }

    public int getPayMode() {
        return payMode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }


    /**
     * 获得URL中的参数
     * @param payUrl
     * @return
     */
    private Map<String, Object> getParameter(String payUrl) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            String url = URLDecoder.decode(payUrl, "utf-8");
            if (url.indexOf('?') != -1) {
                final String contents = url.substring(url.indexOf('?') + 1);
                String[] keyValues = contents.split("&");
                for (int i = 0; i < keyValues.length; i++) {
                    // The pair splits at the first '=', so "orderNo=A1=2" gives the value "A1=2".
                    // A pair without '=' throws, and only the pairs parsed before it are kept. A
                    // repeated key keeps its last value.
                    String key = keyValues[i].substring(0, keyValues[i].indexOf("="));
                    String value = keyValues[i].substring(keyValues[i].indexOf("=") + 1);
                    paramMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramMap;
    }
}
