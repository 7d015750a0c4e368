package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /details/index: the user's prize or guess records. Code 0 is success, 3001 a failed
 * sign check, anything else shows msg.
 */
public class AccoutInformationChongZhiBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String create_time;
        private String amount;

        public String getName() {
            return name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAmount() {
            return amount;
        }
    }
}
