/*
 * Binds each product in a manifest to a row with its icon, name, total and remaining counts, a
 * selection checkbox and minus, count and plus controls. Selection changes are written to the bean
 * and reported to the OnManifestEditCountListener. Count changes are only reported, with the row
 * position, so the listener's owner applies them. Tapping the count opens an EditCountDialog
 * seeded with the remaining count and the current number.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnManifestEditCountListener;
import com.velvetia.gameguess.mode.ManifestProductBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.EditCountDialog;

import java.util.List;

public class ManifestAdapter extends VelvetiaBaseAdapter<ManifestProductBean> {
    private EditCountDialog dialog;
    private OnManifestEditCountListener listener;
    /**
     * A gate shared by all rows' checkbox callbacks. It is false while getView sets the checkbox
     * from the bean and true afterwards, so only user taps reach the bean and the listener.
     */
    private boolean allowChange;

    public ManifestAdapter(Context mContext, GameSharePerfermance spUtil, List<ManifestProductBean> strings,
                           OnManifestEditCountListener listener) {
        super(mContext, spUtil, strings);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_manifest, null);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        final ManifestProductBean bean = mList.get(position);

        GameApplication.loadImage(mContext, bean.getProductIcon(), holder.pic, R.drawable.bg_failed_square_256);
        holder.name.setText(bean.getName());
        holder.need.setText("总需 ：" + bean.getTotal() + "人次");
        holder.less.setText("剩余 ：" + bean.getSurplus() + "人次");
        holder.count.setText("" + bean.getNum());

        // Calling setChecked on a recycled row fires the listener left from its earlier binding,
        // which still points at the earlier bean and position. Closing the gate first keeps that
        // call from changing the earlier bean or notifying the listener.
        allowChange = false;
        holder.cb.setChecked(bean.isSelect());
        holder.cbRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surrounding layout toggles the box, which then goes through the same
                // change listener as a direct tap.
                holder.cb.setChecked(!holder.cb.isChecked());
            }
        });
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (allowChange) {
                    bean.setSelect(isChecked);
                    listener.onSelectChange(isChecked, position);
                }

            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minus reports false and plus reports true. The bean's num is not changed here;
                // only the position and direction are passed on.
                listener.onEditCountListener(position, false);
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditCountListener(position, true);
            }
        });

        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog and stores it in the dialog field. The dialog
                // receives the surplus and the current num, and the chosen count goes to
                // onEditCount with this row's position.
                dialog = new EditCountDialog(mContext, new EditCountDialog.EditCountMakeSureListener() {
                    @Override
                    public void onMakesure(int count) {
                        listener.onEditCount(position, count);
                    }
                }, bean.getSurplus(), bean.getNum());
                dialog.show();
            }
        });
        // The gate reopens only after every listener is attached, so later user taps on this row's
        // checkbox update the bean and notify the listener.
        allowChange = true;

        return convertView;
    }

    class Holder {
        private ImageView pic;
        private TextView name, need, less;
        private CheckBox cb;
        private RelativeLayout cbRl;
        private boolean isSelect = false;
        private TextView plus, count, minus;

        public Holder(View v) {
            pic = (ImageView) v.findViewById(R.id.manifest_pic);
            cb = (CheckBox) v.findViewById(R.id.manifest_cb);
            name = (TextView) v.findViewById(R.id.manifest_name);

            cbRl = (RelativeLayout) v.findViewById(R.id.manifest_cb_rl);

            need = (TextView) v.findViewById(R.id.item_manifest_need);
            less = (TextView) v.findViewById(R.id.item_manifest_surplus);

            minus = (TextView) v.findViewById(R.id.item_manifest_minus);
            count = (TextView) v.findViewById(R.id.item_manifest_count);
            plus = (TextView) v.findViewById(R.id.item_manifest_plus);
        }
    }
}
