/*
 * Binds each team introduction to a list row that holds a nested horizontal player list. getView
 * reuses a Holder kept in the row's tag. It then either shows only the team name with a
 * no-introduction message, or fills the rankings, the streak, a three-month table and the player
 * strip. Each text field is cleared before it is filled because rows are recycled, so values from
 * another team do not show through. getRecord turns a slash-separated record string into colored
 * HTML, which the table cells pass through Html.fromHtml.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.IntroduceBean;
import com.velvetia.gameguess.mode.MonthsBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.HorizontalListView;

import java.util.List;

/**
 * mList, inflater, mContext and spUtil come from VelvetiaBaseAdapter. The nested player adapter is
 * built from the same base.
 */
public class IntroduceAdapter extends VelvetiaBaseAdapter<IntroduceBean> {

    public IntroduceAdapter(Context mContext, GameSharePerfermance spUtil, List<IntroduceBean> introduceBeen) {
        super(mContext, spUtil, introduceBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle. The Holder stored as its
        // tag saves repeated findViewById calls when the row is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_introduce, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        IntroduceBean bean = mList.get(position);

        // When GameApplication.isIntroduceBeanNull is true, the details block ll is hidden and
        // only the name and the nodata message show. The else branch reverses both visibilities,
        // so a recycled row does not keep the wrong one.
        if (GameApplication.isIntroduceBeanNull(bean)) {
            holder.name.setText(bean.getTeam_name());
            holder.nodata.setText("该队伍暂无介绍");
            holder.ll.setVisibility(View.GONE);
            holder.nodata.setVisibility(View.VISIBLE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
            holder.nodata.setVisibility(View.GONE);
            // The header spells 胜/平/负 in red, grey and green. getRecord gives the same three
            // colors to the three parts of each month's record, so the header works as the legend
            // for the ca, cb and cc cells.
            holder.front.setText(Html.fromHtml("已经进行的比赛" + "<br>" + "(" + GameApplication.getColorText("胜", "#d61417") + "/" + GameApplication.getColorText
                    ("平", "#777777") + "/" + GameApplication.getColorText("负", "#39a100") + ")"));
            holder.name.setText(bean.getTeam_name());
            holder.world.setText(bean.getWorld_rank());

            String country = bean.getCountry_rank();
            holder.countryFront.setText("");
            holder.country.setText("");
            if (country != null) {
                // "X:12" puts "X排名" in countryFront and "12" in country. A value with no colon
                // goes whole into country, and countryFront stays empty.
                String[] content = country.split(":");
                if (content.length < 2) {
                    holder.country.setText(country);
                } else {
                    holder.countryFront.setText(content[0] + "排名");
                    holder.country.setText(content[1]);
                }
            }
            holder.liansheng.setText("");
            if (bean.getStandings() != null) {
                // A "-" marks a losing streak: "-3" becomes "3连负" and "3" becomes "3连胜". With null
                // standings, liansheng stays empty.
                if (bean.getStandings().contains("-")) {
                    holder.liansheng.setText(bean.getStandings().replace("-", "") + "连负");
                } else {
                    holder.liansheng.setText(bean.getStandings() + "连胜");
                }
            }

            // The nine cells form a grid with one column per month: aa, ab and ac hold the month
            // names, ba, bb and bc the win rates, and ca, cb and cc the records. All are cleared
            // first, so a shorter list leaves blanks instead of another team's data.
            List<MonthsBean> months = bean.getMonths();
            holder.aa.setText("");
            holder.ab.setText("");
            holder.ac.setText("");
            holder.ba.setText("");
            holder.bb.setText("");
            holder.bc.setText("");
            holder.ca.setText("");
            holder.cb.setText("");
            holder.cc.setText("");
            if (months != null) {
                // Months are read by index 0 to 2. A list shorter than three makes get throw, and
                // the catch stops filling there, so later slots stay empty.
                try {
                    MonthsBean montha = months.get(0);
                    if (montha != null) {
                        holder.aa.setText(montha.getMonth());
                        // A null or empty win rate leaves the cell blank; otherwise a percent sign
                        // is appended, so "55" shows as "55%".
                        if (montha.getWin_rate() == null || "".equals(montha.getWin_rate())) {
                            holder.ba.setText("");
                        } else {
                            holder.ba.setText(montha.getWin_rate() + "%");
                        }
                        holder.ca.setText(Html.fromHtml(getRecord(montha.getRecord())));
                    }
                    MonthsBean monthb = months.get(1);
                    if (monthb != null) {
                        holder.ab.setText(monthb.getMonth());
                        if (monthb.getWin_rate() == null || "".equals(monthb.getWin_rate())) {
                            holder.bb.setText("");
                        } else {
                            holder.bb.setText(monthb.getWin_rate() + "%");
                        }
                        holder.cb.setText(Html.fromHtml(getRecord(monthb.getRecord())));
                    }
                    MonthsBean monthc = months.get(2);
                    if (monthc != null) {
                        holder.ac.setText(monthc.getMonth());
                        if (monthc.getWin_rate() == null || "".equals(monthc.getWin_rate())) {
                            holder.bc.setText("");
                        } else {
                            holder.bc.setText(monthc.getWin_rate() + "%");
                        }
                        holder.cc.setText(Html.fromHtml(getRecord(monthc.getRecord())));
                    }
                } catch (Exception e) {

                }
            }

            // A new IntroducePlayerAdapter is made on each bind because the row may now belong to
            // a different team. The strip is hidden when players is null or empty.
            IntroducePlayerAdapter adapter = new IntroducePlayerAdapter(mContext, spUtil, bean.getPlayers());
            holder.lv.setAdapter(adapter);
            if (bean.getPlayers() != null && bean.getPlayers().size() >= 1) {
                holder.lv.setVisibility(View.VISIBLE);
            } else {
                holder.lv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Builds colored HTML from a record such as "5/2/3": the first part red, the second grey, the
     * third green, joined by slashes. Null gives "". A string without a slash comes back
     * unchanged. A split with more than three parts matches no case, so the raw string is returned
     * too.
     */
    public String getRecord(String conent) {
        String content = conent == null ? "" : conent;
        if (conent != null) {
            if (conent.contains("/")) {
                String[] split = conent.split("/");
                switch (split.length) {
                    // split drops trailing empty strings, so an input made only of slashes, such
                    // as "/", yields length 0 and an empty result.
                    case 0:
                        content = "";
                        break;
                    // Length 1 happens when everything after the first slash is empty, e.g. "4/"
                    // gives just a red 4.
                    case 1:
                        content = GameApplication.getColorText(split[0], "#d61417");
                        break;
                    case 2:
                        content = GameApplication.getColorText(split[0], "#d61417") + "/" + GameApplication.getColorText
                                (split[1], "#777777");
                        break;
                    case 3:
                        content = GameApplication.getColorText(split[0], "#d61417") + "/" + GameApplication
                                .getColorText
                                        (split[1], "#777777") + "/" + GameApplication.getColorText(split[2], "#39a100");
                        break;
                }
            }
        }
        return content;
    }

    /**
     * Holds the row's views, found once at inflation. lv is the horizontal player strip, and ll is
     * the container hidden for teams without details.
     */
    class Holder {
        private TextView name, world, country, countryFront, liansheng, aa, ab, ac, ba, bb, bc, ca, cb, cc, front,
                nodata;
        private HorizontalListView lv;
        private LinearLayout ll;

        public Holder(View v) {
            name = (TextView) v.findViewById(R.id.item_intorduce_name);
            world = (TextView) v.findViewById(R.id.item_introduce_world);
            country = (TextView) v.findViewById(R.id.item_introduce_country);
            countryFront = (TextView) v.findViewById(R.id.item_intorduce_countryfront);
            liansheng = (TextView) v.findViewById(R.id.item_introduce_liansheng);
            aa = (TextView) v.findViewById(R.id.item_introduce_aa);
            ab = (TextView) v.findViewById(R.id.item_introduce_ab);
            ac = (TextView) v.findViewById(R.id.item_introduce_ac);
            ba = (TextView) v.findViewById(R.id.item_introduce_ba);
            bb = (TextView) v.findViewById(R.id.item_introduce_bb);
            bc = (TextView) v.findViewById(R.id.item_introduce_bc);
            ca = (TextView) v.findViewById(R.id.item_introduce_ca);
            cb = (TextView) v.findViewById(R.id.item_introduce_cb);
            cc = (TextView) v.findViewById(R.id.item_introduce_cc);
            front = (TextView) v.findViewById(R.id.item_intorduce_front);
            lv = (HorizontalListView) v.findViewById(R.id.item_introduce_lv);
            nodata = (TextView) v.findViewById(R.id.item_intorduce_nodata);
            ll = (LinearLayout) v.findViewById(R.id.item_intorduce_ll);
        }
    }
}
