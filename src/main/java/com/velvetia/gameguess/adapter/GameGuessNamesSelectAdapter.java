/*
 * Fills each cell of the game picker with one game's name, using the list and inflater kept by
 * VelvetiaBaseAdapter. A recycled cell is reused as it is, and only its text is replaced.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.GuessGameNameBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * Cells of the game picker (SelectGameNameDialog): one game name each.
 */
public class GameGuessNamesSelectAdapter extends VelvetiaBaseAdapter<GuessGameNameBean.GuessGame> {

    public GameGuessNamesSelectAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessGameNameBean.GuessGame> list) {
        super(mContext, spUtil, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is none to reuse. After that, every bind only
            // swaps the text.
            convertView = inflater.inflate(R.layout.item_select_game_name, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_select_game_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
