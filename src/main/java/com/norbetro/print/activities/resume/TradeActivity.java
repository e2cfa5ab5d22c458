/*
 * Loads industry categories from the bundled tradeList.xml and lets the user pick one industry.
 * getTrades pull-parses the file into ResumeTrade groups, each holding a category name and its
 * list of industry strings. TradeAdapter shows these groups in an expandable list, with categories
 * as groups and industries as children. A child tap returns that string in the "trade" extra with
 * RESULT_OK. The adapter reads the trades field directly, so parsing must finish in onCreate
 * before the adapter is attached.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.ResumeTrade;
import com.norbetro.print.ui.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TradeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.expLvTrade)
    ExpandableListView expLvTrades;

    /**
     * Filled once in onCreate; every adapter method and the click handler index into it by group
     * and child position.
     */
    private List<ResumeTrade> trades = null;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trades);
        ButterKnife.bind(this);

        // On a parse or read error, the stack trace is printed and trades keeps its null value.
        try {
            trades = getTrades();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvTitle.setText("行业类别");
        expLvTrades.setAdapter(new TradeAdapter());
        expLvTrades.setOnChildClickListener(this);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * 获取行业分类
     */
    private List<ResumeTrade> getTrades() throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(getAssets().open("tradeList.xml"), "utf-8");
        int type = parser.getEventType();
        List<ResumeTrade> list = null;
        ResumeTrade trade = null;
        List<String> tList = null;
        // Branches that call parser.next() step onto the tag's text event, then the loop's own
        // next() moves past it; so a key's or string's text is read once and skipped at the
        // bottom.
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    // The result list is created at the START_DOCUMENT event, which comes before
                    // any tag.
                    list = new ArrayList<ResumeTrade>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("dict")) {
                        parser.next();
                    } else if (name.equals("key")) {
                        // A key starts a fresh group and a fresh child list; the following text
                        // event becomes the group name.
                        trade = new ResumeTrade();
                        tList = new ArrayList<>();
                        parser.next();
                        trade.setTradeType(parser.getText());
                    } else if (name.equals("trade")) {
                        parser.next();
                    } else if (name.equals("string")) {
                        // Appends the string's text to the child list of the most recent key, so a
                        // key must come before any string in a dict.
                        parser.next();
                        tList.add(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The closing dict commits the current group; for example, a dict with a key
                    // "IT" and two strings adds one ResumeTrade with two industries.
                    if (parser.getName().equals("dict")) {
                        trade.setTrades(tList);
                        list.add(trade);
                    }
                    break;
            }
            type = parser.next();
        }
        return list;
    }

    class GroupHolder {
        public TextView tvTradeType;
    }

    class ChildHolder {
        public TextView tvTrade;
    }

    /**
     * Group and child ids are just their positions, and hasStableIds reports true, because the
     * list is parsed once and never changes.
     */
    class TradeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return trades.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return trades.get(groupPosition).getTrades().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return trades.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return trades.get(groupPosition).getTrades().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is none to recycle; the holder stored in the
            // view's tag avoids repeated findViewById calls.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_range, null);
                groupHolder = new GroupHolder();
                groupHolder.tvTradeType = convertView.findViewById(R.id.tvRangeName);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            groupHolder.tvTradeType.setText(trades.get(groupPosition).getTradeType());
            // Color and padding are set on every bind, so a recycled row looks the same whether it
            // is new or reused.
            groupHolder.tvTradeType.setTextColor(getResources().getColor(R.color.text_color_content_blue));
            // Groups use a left padding of 100 and children 150, so industries appear indented
            // under their category in the shared item_range layout.
            groupHolder.tvTradeType.setPadding(100, 40, 40, 40);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_range, null);
                childHolder = new ChildHolder();
                childHolder.tvTrade = convertView.findViewById(R.id.tvRangeName);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            childHolder.tvTrade.setText(trades.get(groupPosition).getTrades().get(childPosition));
            childHolder.tvTrade.setPadding(150, 40, 40, 40);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The launching intent is reused as the result, so it carries its original extras plus
        // "trade".
        Intent intent = getIntent();
        String trade = trades.get(groupPosition).getTrades().get(childPosition);
        intent.putExtra("trade", trade);
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }
}
