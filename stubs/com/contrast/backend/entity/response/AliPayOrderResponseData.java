// Stand-in for the contrast backend SDK's Alipay order: the signed order string handed to the payment client.
package com.contrast.backend.entity.response;

public class AliPayOrderResponseData {
    public String sign;

    public AliPayOrderResponseData(String sign) {
        this.sign = sign;
    }
}
