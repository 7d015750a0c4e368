package com.velvetia.gameguess.mode;

/**
 * Game names offered by the game picker (SelectGameNameDialog).
 */
public class GuessGameNameBean {

    public static class GuessGame {
        private String name;

        public String getName() {
            return name;
        }
    }
}
