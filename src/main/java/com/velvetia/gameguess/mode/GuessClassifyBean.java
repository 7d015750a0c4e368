/*
 * Holds the followed categories reply in two nested levels: each DataBean is a titled group that
 * holds its GamesBean entries.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Reply of /match/attention: code 0 on success, data holds the categories, each with its games.
 */
public class GuessClassifyBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Null when a group's games are left out of the reply, so code that iterates it must check
         * for null first.
         */
        private List<GamesBean> games;

        public String getTitle() {
            return title;
        }

        public List<GamesBean> getGames() {
            return games;
        }

        public static class GamesBean {
            private String id;
            /**
             * Held as a string, like id, so any numeric comparison needs parsing first.
             */
            private String type_id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public String getType_id() {
                return type_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
