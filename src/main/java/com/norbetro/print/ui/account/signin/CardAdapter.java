/*
 * Shows a row of sign-in cards that the user flips to reveal an award, loading card faces with
 * Glide and flipping them with EasyFlipView. A tap only reports the card's position through
 * SignInItemListener and remembers its view. flipViewOnClick must come after such a tap: it flips
 * that card and writes its amount from the award. When that flip completes, all other items are
 * refreshed so convert flips and locks them. The readying and ending flags, mClickPosition and
 * mAward are shared by these listeners, convert and the bind path.
 */
package com.norbetro.print.ui.account.signin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.norbetro.print.activities.R;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.ui.account.signin.model.UserFlopResp;
import com.norbetro.print.ui.account.signin.model.YdAward;
import com.norbetro.print.ui.account.signin.model.YdSignConfig;
import com.norbetro.print.utils.UrlsDotNet;

import java.util.ArrayList;

public class CardAdapter extends BaseQuickAdapter<CardModel, BaseViewHolder> {

    private static final String TAG = "CardAdapter";
    private Context mContext;
    /**
     * The caller's list; only its size is used, to know which positions to refresh after the
     * chosen card flips.
     */
    private ArrayList<CardModel> mList;
    //卡翻转完毕，false为未完毕
    private boolean readying = false;
    //其余卡片已开始翻转，false为未开始
    private boolean ending = false;
    /**
     * The card view from the last accepted tap; flipViewOnClick acts on it, so it stays null until
     * a card is tapped.
     */
    private EasyFlipView selectFlipView;
    //是否可以点击，防止重复点击
    private boolean allowClick = true;
    private YdSignConfig mSignConfig;
    //点击item index
    private int mClickPosition = 0;
    /**
     * The award already won; null means not yet signed, which selects between the clickable bind
     * path and the already-flipped one.
     */
    private YdAward mAward = null;
    /**
     * With cmbactivity set, position 2 shows its amount plus cmblebi, and users without iscmbuser
     * are never locked out of tapping.
     */
    private boolean cmbactivity = false;
    private boolean iscmbuser = false;
    private int cmblebi = 0;

    public CardAdapter(Context aContext, ArrayList<CardModel> list, YdSignConfig signConfigRlt, YdAward award) {
        super(R.layout.item_card_recyclerview, new ArrayList<CardModel>());
        Log.d(TAG, "CardAdapter: ");
        this.mList = list;
        this.mSignConfig = signConfigRlt;
        this.mContext = aContext;
        this.mAward = award;
        mLayoutInflater = LayoutInflater.from(aContext);
    }
    public CardAdapter(Context aContext, ArrayList<CardModel> list, YdSignConfig signConfigRlt, YdAward award, boolean cmbactivity,int cmblebi,boolean iscmbuser) {
        super(R.layout.item_card_recyclerview, new ArrayList<CardModel>());
        Log.d(TAG, "CardAdapter: ");
        this.mList = list;
        this.mSignConfig = signConfigRlt;
        this.mContext = aContext;
        this.mAward = award;
        mLayoutInflater = LayoutInflater.from(aContext);
        this.cmbactivity = cmbactivity;
        this.cmblebi = cmblebi;
        this.iscmbuser = iscmbuser;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EasyFlipView flipView = holder.getView(R.id.flipView);
        if (mAward == null) {
            flipingCard(flipView, position);
        } else {
            flipedCard(flipView, position);
        }

    }

    public interface SignInItemListener {
        void itemOnClick(int position);
    }

    private SignInItemListener mSignInItemListener;


    public void flipedCard(EasyFlipView flipView, int position) {
        if (mAward == null) {
            return;
        }
        //设置卡面值
        flipView.flipTheView(false);
        flipView.setFlipEnabled(false);
        setGitValue(flipView, position);
    }

    /**
     * The sign result holds one flag_amount entry per card, separated by '|'. Flag "0" hides the
     * selection border and any other flag shows it. For example, "0_5|1_10|0_3" at position 1
     * shows the border and "10乐币"; with cmbactivity and cmblebi 5, position 2 shows "8乐币".
     */
    private void setGitValue(EasyFlipView flipView, int position) {
        String signResultRlt = mAward.getSignResult();
        if (TextUtils.isEmpty(signResultRlt)) {
            return;
        }
        String[] signResult = signResultRlt.split("\\|");
        TextView lebi = flipView.findViewById(R.id.lebi_num_tv);
        ImageView borde = flipView.findViewById(R.id.select_broder_iv);
        String[] flagAndAmount = signResult[position].split("_");
        if (TextUtils.isEmpty(flagAndAmount[0]) || TextUtils.isEmpty(flagAndAmount[1])) {
            return;
        }
        if (flagAndAmount[0].equals("0")) {
            borde.setVisibility(View.GONE);
        } else {
            borde.setVisibility(View.VISIBLE);
        }
        if (cmbactivity && position==2){
            int lebinum = Integer.parseInt(flagAndAmount[1]);
            lebinum +=cmblebi;
            lebi.setText(lebinum + "乐币");
        }else{
            lebi.setText(flagAndAmount[1] + "乐币");
        }
    }

    public void flipingCard(EasyFlipView flipView, int positions) {


        //卡翻转完毕
        flipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                // readying is set before the refresh so that convert, run for each other item,
                // flips and locks it.
                easyFlipView.setEnabled(false);
                readying = true;
                //当所有卡片都完成翻转后，不用再进行刷新
                if (!ending) {
                    // Skips mClickPosition so the chosen card, which has already flipped, is not
                    // rebound.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != mClickPosition) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        flipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!allowClick) {
                    return;
                }
                // The flag is shared by all cards, so after one accepted tap no card reacts again,
                // except in the case reopened below.
                allowClick = false;
                //活动期间非活动用户仍可再次点击
                if (!iscmbuser&&cmbactivity){
                    allowClick = true;
                }
                // The listener must be set through setItemClickListener before any card is tapped.
                mSignInItemListener.itemOnClick(positions);
                selectFlipView = flipView;
            }
        });

    }

    /**
     * Flips the remembered card over 700 ms and shows its border. The award is replaced only when
     * the response carries one, so an earlier award is otherwise kept. The amount is filled only
     * if some award is known.
     */
    public void flipViewOnClick(int position, UserFlopResp userFlopResp) {
        //设置选择卡片占位
        mClickPosition = position;
        selectFlipView.setFlipDuration(700);
        selectFlipView.flipTheView();
        selectFlipView.findViewById(R.id.select_broder_iv).setVisibility(View.VISIBLE);
        if (userFlopResp != null) {
            if (userFlopResp.getObj().getAward() != null) {
                mAward = userFlopResp.getObj().getAward();
            }
        }
        if (mAward != null) {
            setGitValue(selectFlipView, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CardModel item) {

        if (readying) {
            EasyFlipView flipView = holder.getView(R.id.flipView);
            Log.d(TAG, "onBindViewHolder: 333333");
            if (flipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
                flipView.setFlipDuration(700);
                flipView.flipTheView();
                ending = true;
            }
            //禁止再次翻转
            flipView.setFlipEnabled(false);
        }

        RelativeLayout layout = holder.getView(R.id.card_bg_iv);
        // A custom target is used because the background goes on a RelativeLayout, not an
        // ImageView.
        SimpleTarget target1 = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layout.setBackground(resource);
            }
        };
        //设置背景
        GlideApp.with(mContext).load(Uri.parse(UrlsDotNet.SERVER_URL + mSignConfig.getCheckImageUrl())).into(target1);

        // 已经签到
        if (mAward != null && !readying) {
            GlideApp.with(mContext).load(Uri.parse(UrlsDotNet.SERVER_URL + mSignConfig.getCheckImageUrl())).into((ImageView) holder.getView(R.id.card_front_iv));
        } else {

            //红色卡片
            if (item.isIsred()) {
                GlideApp.with(mContext)
                        .load(item.getLebi() == 10 ? R.drawable.redcard10lebi : R.drawable.redcard1lebi)
                        .into((ImageView) holder.getView(R.id.card_front_iv));
            } else {
                GlideApp.with(mContext).load(Uri.parse(UrlsDotNet.SERVER_URL + mSignConfig.getUnCheckImageUrl())).into((ImageView) holder.getView(R.id.card_front_iv));
            }
        }
    }

    public void setItemClickListener(SignInItemListener signInItemListener) {
        this.mSignInItemListener = signInItemListener;
    }

}
