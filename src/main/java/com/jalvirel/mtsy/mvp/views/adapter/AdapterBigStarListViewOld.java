/*
 * Binds BeanBigStar.DataBean items to a ListView with three row layouts, chosen from each item's
 * type string. "R" rows show an author card with avatar, optional image, name, date and content.
 * "P" rows show a date and a title. "AP" rows, and rows of every other type, show a title over an
 * image. getItemViewType picks the layout, and getView inflates or recycles the matching holder,
 * then rebinds the data and click listeners for the current position. Taps check the stored UserID
 * preference before opening ActivityNeiCanData, log Umeng events through MobclickAgent, and send
 * links to UtilsWhereAreWeGoing.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityNeiCanData;
import com.jalvirel.mtsy.retrofit.bean.BeanBigStar;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;
import com.jalvirel.mtsy.util.startTheBest.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdapterBigStarListViewOld extends BaseAdapter {

    public static final int Type_R = 0;
    public static final int Type_P = 1;

    public static final int Type_AP = 2;
    /**
     * The constructor swaps in the caller's list without copying it. Every later read in getView
     * and in the click listeners goes to that same list.
     */
    private List<BeanBigStar.DataBean> fragmentHomeListData = new ArrayList<>();
    private Context mContext;

    public AdapterBigStarListViewOld(Context mContext, List<BeanBigStar.DataBean> fragmentHomeListData) {
        this.fragmentHomeListData = fragmentHomeListData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return fragmentHomeListData.size();
    }

    @Override
    public Object getItem(int position) {
        return fragmentHomeListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a null type into the text "null". That text matches none of the
        // three codes, so it ends up as Type_AP, like any other unknown code.
        if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("R")) {
            return Type_R;
        } else if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("P")) {
            return Type_P;
        } else if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("AP")) {
            return Type_AP;
        }
        return Type_AP;
    }

    @Override
    public int getViewTypeCount() {

        // ListView keeps one recycle pool per view type, so this count must cover every value
        // getItemViewType returns (0, 1 and 2). Because of that, the convertView given to getView
        // comes from a row of the same type, which the holder casts below rely on.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderP pViewHolder;
        ViewHolderR rViewHolder;
        ViewHolderAP apViewHolder;
        // The type is recomputed here rather than passed in. It agrees with the type ListView used
        // to pick convertView because both come from getItemViewType for the same position.
        int type = getItemViewType(position);
        switch (type) {
            case Type_R:
                if (convertView == null) {
                    rViewHolder = new ViewHolderR();
                    // Inflating against parent with attachToRoot false keeps the layout parameters
                    // declared in the row XML, while ListView adds the view itself.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_aold, parent, false);

                    rViewHolder.itemNeiCanLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemNeiCanLinearLayout);
                    rViewHolder.item_image = ((ImageView) convertView.findViewById(R.id.item_image));
                    rViewHolder.item_name = ((TextView) convertView.findViewById(R.id.item_name));
                    rViewHolder.item_time = ((TextView) convertView.findViewById(R.id.item_time));
                    rViewHolder.item_content = ((TextView) convertView.findViewById(R.id.item_content));
                    rViewHolder.item_pic = ((ImageView) convertView.findViewById(R.id.item_pic));
                    rViewHolder.askAQuestion = ((TextView) convertView.findViewById(R.id.askAQuestion));
                    rViewHolder.giveAMark = ((TextView) convertView.findViewById(R.id.giveAMark));

                    convertView.setTag(rViewHolder);
                } else {
                    rViewHolder = (ViewHolderR) convertView.getTag();
                }
                // A Type_R row reached this branch only because its type string is exactly "R", so
                // this test holds and getType() is non-null here.
                if (fragmentHomeListData.get(position).getType().equals("R")) {
                    // Glide loads the avatar into item_pic, showing the fenxishi drawable until
                    // the image arrives.
                    Glide.with(mContext).load(fragmentHomeListData.get(position).getAvatar()).placeholder(R.drawable.fenxishi).into(rViewHolder.item_pic);
                    rViewHolder.item_image.setVisibility(View.VISIBLE);
                    // Visibility is settled on every bind because a recycled row may still be
                    // hidden or may still show the previous item's picture. A null or empty image
                    // URL hides item_image; otherwise it is shown and loaded.
                    if (fragmentHomeListData.get(position).getImage() == null || fragmentHomeListData.get(position).getImage().equals("")) {
                        rViewHolder.item_image.setVisibility(View.GONE);
                    } else {
                        rViewHolder.item_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(fragmentHomeListData.get(position).getImage()).into(rViewHolder.item_image);
                    }
                    // Each text is built as "" + value, so a null field shows as the word "null".
                    rViewHolder.item_name.setText("" + fragmentHomeListData.get(position).getNickName());
                    rViewHolder.item_time.setText("" + fragmentHomeListData.get(position).getReleaseDate());
                    rViewHolder.item_content.setText("" + fragmentHomeListData.get(position).getContent());
                    /*老师内参*/
                    rViewHolder.itemNeiCanLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty UserID preference counts as logged out, and empty is also
                            // the default when nothing is stored. In that case a toast is shown
                            // and ActivityLoginAccount opens with a "login" extra holding an empty
                            // string. Otherwise a "newsneican" event is logged and
                            // ActivityNeiCanData opens.
                            if (String.valueOf(SharedPreferencesUtils.getParam(AdapterBigStarListViewOld.this.mContext, "UserID", "")).equals("")) {
                                UtilsToast.startToast(AdapterBigStarListViewOld.this.mContext, "您需要登陆之后才可以查看详情", 0, 0);
                                Intent intent = new Intent(AdapterBigStarListViewOld.this.mContext, ActivityLoginAccount.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("login", "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                MobclickAgent.onEvent(mContext, "newsneican");
                                Intent intent = new Intent(AdapterBigStarListViewOld.this.mContext, ActivityNeiCanData.class);
                                // position is captured when the row is bound, but the list is read
                                // when the tap happens, so docID comes from whatever item sits at
                                // that index at tap time.
                                intent.putExtra("docID", "" + fragmentHomeListData.get(position).getID());
                                AdapterBigStarListViewOld.this.mContext.startActivity(intent);
                            }
                        }
                    });
                    /*老师内参*/
                    rViewHolder.askAQuestion.setText("查看详情");
                    // This label runs the same login check and ActivityNeiCanData launch as the
                    // card listener above, so both lead to the same screen for the same item.
                    rViewHolder.askAQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                                UtilsToast.startToast(mContext, "您需要登陆之后才可以查看详情", 0, 0);
                                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("login", "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                MobclickAgent.onEvent(mContext, "newsneican");
                                Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                                intent.putExtra("docID", "" + fragmentHomeListData.get(position).getID());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    /*给老师点赞*/
                    rViewHolder.giveAMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "newsneicanb" event is logged before the login check, so
                            // logged-out taps are counted too. A logged-in tap only shows a
                            // thank-you toast.
                            MobclickAgent.onEvent(mContext, "newsneicanb");
                            if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                                UtilsToast.startToast(mContext, "您需要先登录才能给老师点赞哦~", 0, 0);
                                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("login", "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                UtilsToast.startToast(mContext, "感谢您的支持~", 0, 0);
                            }
                        }
                    });
                }
                break;
            // Also used for unknown and null types; the title and image are bound for each of them,
            // so a recycled row never keeps its old content.
            case Type_AP:
                if (convertView == null) {
                    apViewHolder = new ViewHolderAP();
                    // AP rows use the same item_listview_level_up layout and view ids as
                    // AdapterLevelUpListView.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_level_up, parent, false);
                    apViewHolder.item_title = ((TextView) convertView.findViewById(R.id.item_level_content));
                    apViewHolder.item_image = ((ImageView) convertView.findViewById(R.id.item_level_image));
                    convertView.setTag(apViewHolder);
                } else {
                    apViewHolder = (ViewHolderAP) convertView.getTag();
                }
                apViewHolder.item_title.setText("" + fragmentHomeListData.get(position).getTitle());
                // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on
                // disk, so scrolling back to a row does not fetch it again.
                Glide.with(mContext).load(fragmentHomeListData.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(apViewHolder.item_image);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "newsad");
                        // After the "newsad" event, the item's native action URL is passed to
                        // UtilsWhereAreWeGoing.tryToDo together with a fixed title string.
                        UtilsWhereAreWeGoing.tryToDo(mContext, fragmentHomeListData.get(position).getActionUrlNative(), "福利快讯通");
                    }
                });
                break;
            case Type_P:
                if (convertView == null) {
                    pViewHolder = new ViewHolderP();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_b, parent, false);
                    pViewHolder.item_time_b = ((TextView) convertView.findViewById(R.id.item_time_b));
                    pViewHolder.item_content_b = ((TextView) convertView.findViewById(R.id.item_content_b));
                    convertView.setTag(pViewHolder);
                } else {
                    pViewHolder = (ViewHolderP) convertView.getTag();
                }
                // For a Type_P row this test holds, so the date and title are written on every
                // bind and a recycled row shows the current item.
                if (fragmentHomeListData.get(position).getType().equals("P")) {
                    pViewHolder.item_time_b.setText("" + fragmentHomeListData.get(position).getReleaseDate());
                    pViewHolder.item_content_b.setText("" + fragmentHomeListData.get(position).getTitle());
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "newspush");
                        // ShowAcctAndroid is read as a string preference that defaults to "false".
                        // Only the exact value "true" sends the tap to the item's own action URL.
                        // Otherwise the banner action URLs and titles held statically in
                        // BaseApplication go to UtilsRandomSelect.startString, and the item's URL
                        // is not used.
                        if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "ShowAcctAndroid", "false")).equals("true")) {
                            UtilsWhereAreWeGoing.tryToDo(mContext, fragmentHomeListData.get(position).getActionUrlNative(), "福利快讯通");
                        }else{
                            UtilsRandomSelect.startString(mContext, BaseApplication.bannerActionUrlNatives,BaseApplication.bannerTitles);
                        }
                    }
                });
                break;
            // getItemViewType returns only 0, 1 or 2, so this branch is not reached, and it would
            // return convertView unchanged.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder for the "R" card layout. getView fills it once per inflated row and reads it back
     * from the view tag afterwards.
     */
    class ViewHolderR {
        private LinearLayout itemNeiCanLinearLayout;
        private TextView item_name;
        private TextView item_time;
        private TextView item_content;
        private ImageView item_pic;
        private ImageView item_image;
        private TextView askAQuestion;
        private TextView giveAMark;

    }

    /**
     * Holder for the "P" layout, which shows the release date and title.
     */
    class ViewHolderP {
        private TextView item_time_b;
        private TextView item_content_b;
    }

    /**
     * Holder for the AP layout, which is also used for unknown types.
     */
    class ViewHolderAP {

        private ImageView item_image;
        private TextView item_title;
    }
}
