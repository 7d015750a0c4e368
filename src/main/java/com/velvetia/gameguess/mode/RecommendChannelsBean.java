/*
 * Holds recommended guilds as a list under the field b. Each Channel has an image, a user name and
 * a game name, read through getters only.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 推荐公会 (/sdk/recommend_guild.php): the guilds shown under the game library.
 */
public class RecommendChannelsBean {
    private List<Channel> b;

    public List<Channel> getB() {
        return b;
    }

    public static class Channel {
        private String img;
        private String username;
        /**
         * gamname is spelled as shown and getGamname uses the same spelling, so renaming one means
         * renaming both.
         */
        private String gamname;

        public String getImg() {
            return img;
        }

        public String getUsername() {
            return username;
        }

        public String getGamname() {
            return gamname;
        }
    }
}
