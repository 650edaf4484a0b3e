/*
 * Binds settingInfo.viewInfoArrayList to a RecyclerView. Creating a holder picks the layout by the
 * row's ViewType and lets the row's listInfo build the holder. Binding calls
 * onBindViewHolder_before, then draws the default title, image and enabled state on an
 * ItemViewHolder, then calls the row's onBindViewHolder with an NSDEV_ADAPTER_INFO. Since the view
 * type is the position, a holder is only ever bound to the row it was built for.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The rows of a setting list. Every row has its own view type, since each row builds its own sub
 * rows; each row's SettingListInfo makes the holder and binds it.
 */
public class nsdev_SettingListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The screen's context, handed on to each row through NSDEV_ADAPTER_INFO.
     */
    private final Context context;
    private final nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;

    public nsdev_SettingListRecyclerViewAdapter(Context context, nsdev_SettingList.NSDEV_SETTING_INFO settingInfo) {
        this.context = context;
        this.settingInfo = settingInfo;
    }

    /**
     * One sub row: the caller sets iLayoutID (and index), and the holder's constructor fills in
     * view.
     */
    public static class ItemSubView {
        public int index;
        public int iLayoutID;
        public View view;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View card_view;
        private final ImageView item_image_left;
        private final TextView item_name;
        private final TextView item_value_right;
        private final ImageView item_Image_right;
        private final LinearLayout ll_item_value;
        private final ArrayList<ItemSubView> item_sub_ViewList;

        public ItemViewHolder(View itemView) {
            // A row with no sub rows.
            this(itemView, new ArrayList<>());
        }

        // Each sub row's layout is inflated into the row's value area, in order.
        public ItemViewHolder(View itemView, ArrayList<ItemSubView> itemSubViewList) {
            super(itemView);
            card_view = itemView.findViewById(R.id.menu_item_card_view);
            item_image_left = itemView.findViewById(R.id.menu_item_image);
            item_name = itemView.findViewById(R.id.menu_item_name);
            item_value_right = itemView.findViewById(R.id.menu_item_value_right);
            item_Image_right = itemView.findViewById(R.id.menu_item_image_right);
            ll_item_value = itemView.findViewById(R.id.menu_ll_item_value);
            item_sub_ViewList = itemSubViewList;
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (ItemSubView itemSubView : itemSubViewList) {
                // Inflating against ll_item_value without attaching gives it that parent's layout
                // params. Views appear in list order. Passing the same list to a second holder
                // overwrites each view field.
                itemSubView.view = inflater.inflate(itemSubView.iLayoutID, ll_item_value, false);
                ll_item_value.addView(itemSubView.view);
            }
        }

        View card_view() { return card_view; }
        public ImageView item_image_left() { return item_image_left; }
        public TextView item_name() { return item_name; }
        public TextView item_value_right() { return item_value_right; }
        public ImageView item_Image_right() { return item_Image_right; }
        public LinearLayout ll_item_value() { return ll_item_value; }
        public ArrayList<ItemSubView> item_sub_ViewList() { return item_sub_ViewList; }
    }

    @Override
    public int getItemCount() {
        return settingInfo.viewInfoArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so using the position keeps a holder built for
        // row 3 on row 3, along with its sub views.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the row's position, from getItemViewType.
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(viewType);
        // Any ViewType other than 1 uses the standard row layout.
        int iLayout = viewInfo.ViewType == 1 ? viewInfo.layoutId : R.layout.nsdev_settinglist_item_list01;
        View view = LayoutInflater.from(parent.getContext()).inflate(iLayout, parent, false);
        if (viewInfo.listInfo == null) {
            // With no listInfo, binding below skips the row entirely, so it shows the layout as
            // inflated.
            return new ItemViewHolder(view);
        }
        return viewInfo.listInfo.getViewHolder(parent, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(position);
        if (viewInfo.listInfo == null) {
            return;
        }
        // Runs before the defaults are drawn, so changes it makes to viewInfo (title, enabled,
        // on/off) show in this same bind.
        viewInfo.listInfo.onBindViewHolder_before(holder, position, viewInfo);
        nsdev_SettingList.NSDEV_ADAPTER_INFO adapterInfo = new nsdev_SettingList.NSDEV_ADAPTER_INFO();
        adapterInfo.context = context;
        // A holder made by the row's getViewHolder need not be an ItemViewHolder; then
        // itemViewHolder stays null and only the row's own binding runs.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            adapterInfo.itemViewHolder = itemViewHolder;
            bindDefault(itemViewHolder, viewInfo);
        }
        // Runs last, so the row can override anything bindDefault set.
        viewInfo.listInfo.onBindViewHolder(holder, position, adapterInfo);
    }

    // Title, the right-hand image (a toggle for click style 1) and the enabled state.
    private void bindDefault(ItemViewHolder holder, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        // A title id of 0 leaves the text from the layout or an earlier bind.
        if (viewInfo.iTitleID != 0) holder.item_name().setText(viewInfo.iTitleID);
        holder.item_name().setEnabled(viewInfo.bViewEnabled);
        holder.item_value_right().setEnabled(viewInfo.bViewEnabled);
        ImageView image = holder.item_Image_right();
        // Reset to visible on every bind; a row that wants it hidden does so in its
        // onBindViewHolder, which runs afterwards.
        image.setVisibility(View.VISIBLE);
        if (viewInfo.iViewClickStyle == 1) {
            // Example: bCheckOnOff true on an enabled row gives the toggle-on image in
            // iSubMenuListCommandColor_On_enabledOn. A disabled row is tinted
            // iSubMenuListCommandColor_Off_enabledOff whatever its state.
            image.setImageResource(nsdev_SettingList.getDrawableId(viewInfo.bCheckOnOff ? 5 : 4));
            image.setColorFilter(!viewInfo.bViewEnabled ? settingInfo.iSubMenuListCommandColor_Off_enabledOff
                    : viewInfo.bCheckOnOff ? settingInfo.iSubMenuListCommandColor_On_enabledOn
                    : settingInfo.iSubMenuListCommandColor_Off_enabledOn);
        } else {
            image.setImageResource(nsdev_SettingList.getDrawableId(0));
            // Clears any tint left on this holder from an earlier bind as a toggle.
            image.clearColorFilter();
        }
    }
}
