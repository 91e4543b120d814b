/*
 * Lists ultra experts in an index-letter list, grouping rows by the first letter of each full
 * name's pinyin. getPositionForLetter maps an index letter to the first matching row, and bindItem
 * uses the same lookup to decide whether a row heads its letter group and shows the letter tag. In
 * select mode each row also shows a checkbox whose state comes from the selection lookup inherited
 * from IndexedListAdapter.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.IndexedListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.PinyinHelper;
import com.zaltator.medicalcloud.util.ScreenUtils2;

public class UltraExpertAdapter extends IndexedListAdapter<UltraExpert> {

    /**
     * Icon size of 45 dp converted to pixels and truncated to int when the adapter is created.
     */
    public int iconSize = (int) ScreenUtils2.dpToPx(45f);

    @Override
    public int getPositionForLetter(int indexLetter) {
        // Linear scan from the top, so it returns the first match; for pinyin names li, liu, wang,
        // letter 'l' gives 0, 'w' gives 2 and 'z' gives -1, as does any letter on an empty list.
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).getFullName();
            // charAt(0) needs a non-empty pinyin string; the comparison uses its raw case, unlike
            // the upper-cased tag text.
            char firstLetter = PinyinHelper.toPinyin(name).charAt(0);
            if (firstLetter == indexLetter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        View view = getInflater(parent.getContext()).inflate(R.layout.ultra_expert_item, null);
        return view;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder itemViewHolder, Context cxt) {
        ViewHolder holder = (ViewHolder) itemViewHolder;
        UltraExpert expert = data.get(position);

        //专业领域
        holder.tvGoodAt.setText(expert.getGoodAt());
        //姓名
        String name = expert.getFullName();
        holder.tvName.setText(name);
        //专家头像
        holder.avatarView.setAvatarUrlThumbnail(cxt, expert.getAvatar(), true);
        holder.avatarView.setShowSign(true);
        holder.avatarView.setOnClickToUserDetailActivity(expert.getCreateUserID());

        // 每组首项显示字母标签
        if (position == getPositionForLetter(PinyinHelper.toPinyin(name).charAt(0))) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("" + PinyinHelper.toPinyin(name).toUpperCase().charAt(0));
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        // 设置是否选中
        if (selectMode) {
            holder.isSelected.setVisibility(View.VISIBLE);
            // Checked when findSelected returns an entry for this expert's UltraExpertID,
            // otherwise unchecked.
            boolean check = findSelected(expert.getUltraExpertID()) != null;
            holder.isSelected.setChecked(check);
        } else {
            holder.isSelected.setVisibility(View.GONE);
        }

        //专家职称
        holder.tvProfessional.setText(expert.getJobTitle());

        //医疗实验室
        if (TextUtils.isEmpty(expert.getMedicalLab())) {
            holder.tvOffice.setVisibility(View.GONE);
        } else {
            holder.tvOffice.setVisibility(View.VISIBLE);
            holder.tvOffice.setText(expert.getMedicalLab());
        }

        //所在医院
        holder.tvHospital.setText(expert.getHospital());

    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; fields are public for the
     * binder's direct assignments.
     */
    public class ViewHolder extends ItemViewHolder {
        @Bind(R.id.avatar)
        public AvatarView avatarView;
        @Bind(R.id.name)
        public TextView tvName;
        @Bind(R.id.good_at)
        public TextView tvGoodAt;
        @Bind(R.id.tv_lv_item_tag)
        public TextView tvTag;
        @Bind(R.id.select_state)
        public CheckBox isSelected;
        @Bind(R.id.professional)
        public TextView tvProfessional;
        @Bind(R.id.office)
        public TextView tvOffice;
        @Bind(R.id.hospital)
        public TextView tvHospital;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
