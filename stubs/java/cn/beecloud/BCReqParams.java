/*
 * Stand-in for the BeeCloud payment library, which no registry serves: the payment channels a
 * bill can be made for (only the one the app uses).
 */
package cn.beecloud;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_NATIVE
    }
}
