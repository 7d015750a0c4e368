package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * The recharge offer: the amounts that can be bought (RMB and the coins they give), the discount
 * cards the user holds and the text explaining the cards. Code 1 is success, 2 a failed sign check.
 */
public class PayVelvetiaMoneyBean {

    private int code;
    private String msg;
    private String desc;
    private List<MoneysBean> moneys;
    private List<CardsBean> cards;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDesc() {
        return desc;
    }

    public List<MoneysBean> getMoneys() {
        return moneys;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public static class MoneysBean {
        /**
         * Price in RMB yuan.
         */
        private int money;
        /**
         * Coins the price buys.
         */
        private int velvetia;

        public int getMoney() {
            return money;
        }

        public int getVelvetia() {
            return velvetia;
        }
    }

    public static class CardsBean {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
