/*
 * Lets the user pick a location from a two-level, in-memory list of provinces and their cities,
 * then returns that choice to the calling activity. onCreate fills a fixed 2-D string table with
 * addAreas, turns it into ResumeProvince objects and two adapters in initVariable, then attaches
 * those adapters to the two ListViews in initResource. Tapping a province highlights it and
 * refills the city list in place. Tapping a city, or a province that has no cities, puts an
 * "address" extra on the launching intent, sets RESULT_OK and finishes the activity.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.CommonAdapter;
import com.norbetro.print.bean.ResumeProvince;
import com.norbetro.print.holder.ViewHolder;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for both lists and tells them apart by the parent view's id.
 */
public class ResumeCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * One entry per row of citys, in row order; the entry whose selected flag is set is the
     * province shown highlighted.
     */
    private List<ResumeProvince> mPros;
    /**
     * Backs the city adapter; after initVariable it is only cleared and refilled, never
     * reassigned, so the adapter keeps working on the same list object.
     */
    private List<String> mCities;
    /**
     * Name of the last province tapped that has cities; it is null until such a tap, and it is the
     * prefix of the address returned for a city tap.
     */
    private String mSelectPro;

    /**
     * The three views are bound by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.lvPro) ListView lvPro;
    @BindView(R.id.lvCity) ListView lvCity;
    @BindView(R.id.tv_title) TextView tvTitle;

    private CommonAdapter<ResumeProvince> mProAdapter;
    private CommonAdapter<String> mCityAdapter;

    /**
     * Reads nothing from the launching intent; onItemClick later reuses that intent to carry the
     * result.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // view ids in it.
        setContentView(R.layout.activity_resume_city);
        ButterKnife.bind(this);

        // The order matters: addAreas fills citys, initVariable reads citys to build the lists and
        // adapters, and initResource attaches those adapters, so swapping any two leaves a null in
        // use.
        addAreas();
        initVariable();
        initResource();
    }

    /**
     * Turns each row of citys into a ResumeProvince and builds both adapters, with the first
     * province marked selected.
     */
    private void initVariable() {
        mPros = new ArrayList<>();
        mCities = new ArrayList<>();
        // Loops once per row, so citys.length (34) sets the number of provinces.
        for (int i = 0; i < citys.length; i++) {
            ResumeProvince resumeProvince = new ResumeProvince();
            List<String> cities = new ArrayList<>();
            // column 0 holds the province name, the remaining columns its cities
            for (int j = 0; j < citys[i].length; j++) {
                if (j == 0) {
                    resumeProvince.setProName(citys[i][0]);

                } else {
                    // Each row has 33 slots but fills only the first few, so unset slots stay null
                    // and are skipped; for example, row 4 gives 河北 with 11 cities and no nulls in
                    // its list.
                    if (citys[i][j] != null) {
                        cities.add(citys[i][j]);
                    }
                }
            }
            resumeProvince.setCityName(cities);
            // Only row 0 starts selected, which matches the first province's cities being shown
            // first.
            resumeProvince.setSelected(i == 0);
            mPros.add(resumeProvince);
        }
        // Row 0 holds only a name, so with this table the city list starts empty and no city can
        // be tapped before a province with cities is chosen.
        mCities = mPros.get(0).getCityName();
        // Each province row redraws on every notifyDataSetChanged: white when selected, light gray
        // otherwise, so the highlight follows the selected flags set in onItemClick.
        mProAdapter = new CommonAdapter<ResumeProvince>(this, R.layout.item_range, mPros) {
            @Override public void convert(ViewHolder holder, ResumeProvince item) {
                holder.setText(R.id.tvRangeName, item.getProName());
                if(item.isSelected()) {
                    holder.getConvertView().setBackgroundColor(Color.WHITE);
                } else {
                    holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.super_light_gray));
                }
            }
        };
        // City rows are always drawn white, matching the selected province's background so the two
        // columns look joined.
        mCityAdapter = new CommonAdapter<String>(this, R.layout.item_range, mCities) {
            @Override public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.tvRangeName,item);
                holder.getConvertView().setBackgroundColor(Color.WHITE);
            }
        };
    }

    /**
     * Must run after initVariable, because both adapters it attaches are created there.
     */
    private void initResource() {
        tvTitle.setText("城市选择");
        lvPro.setAdapter(mProAdapter);
        lvCity.setAdapter(mCityAdapter);

        // The same listener serves both lists; onItemClick switches on the parent's id to tell
        // them apart.
        lvPro.setOnItemClickListener(this);
        lvCity.setOnItemClickListener(this);
    }

    /**
     * Rows are provinces; column 0 holds the province name and columns 1 and up hold its cities,
     * with unused cells left null.
     */
    private String[][] citys;

    /**
     * Allocates a 34 by 33 table and fills it by hand. The widest row uses index 21, so there is
     * spare room, but more than 32 cities in one row would throw ArrayIndexOutOfBoundsException.
     * Rows that set only column 0 (rows 0 to 3 and 31 to 33) become provinces with no cities, and
     * picking one returns its name directly.
     */
    public void addAreas() {
        citys = new String[34][33];
        // Rows 0 to 3 carry no cities, so tapping one of these ends the selection at the province
        // level.
        citys[0][0] = "北京";

        citys[1][0] = "天津";

        citys[2][0] = "上海";

        citys[3][0] = "重庆";

        citys[4][0] = "河北";
        citys[4][1] = "石家庄";
        citys[4][2] = "邯郸";
        citys[4][3] = "邢台";
        citys[4][4] = "保定";
        citys[4][5] = "张家口";
        citys[4][6] = "承德";
        citys[4][7] = "秦皇岛";
        citys[4][8] = "唐山";
        citys[4][9] = "沧州";
        citys[4][10] = "廊坊";
        citys[4][11] = "衡水";

        citys[5][0] = "河南";
        citys[5][1] = "开封";
        citys[5][2] = "洛阳";
        citys[5][3] = "平顶山";
        citys[5][4] = "焦作";
        citys[5][5] = "鹤壁";
        citys[5][6] = "新乡";
        citys[5][7] = "安阳";
        citys[5][8] = "濮阳";
        citys[5][9] = "许昌";
        citys[5][10] = "漯河";
        citys[5][11] = "三门峡";
        citys[5][12] = "南阳";
        citys[5][13] = "商丘";
        citys[5][14] = "周口";
        citys[5][15] = "驻马店";
        citys[5][16] = "信阳";
        citys[5][17] = "济源";
        citys[5][18] = "郑州";

        citys[6][0] = "云南";
        citys[6][1] = "昆明";
        citys[6][2] = "玉溪";
        citys[6][3] = "昭通";
        citys[6][4] = "普洱";
        citys[6][5] = "临沧";
        citys[6][6] = "保山";
        citys[6][7] = "丽江";
        citys[6][8] = "文山壮族苗族自治州";
        citys[6][9] = "红河哈尼族彝族自治州";
        citys[6][10] = "西双版纳傣族自治州";
        citys[6][11] = "楚雄彝族自治州";
        citys[6][12] = "大理白族自治州";
        citys[6][13] = "德宏傣族景颇族自治州";
        citys[6][14] = "怒江傈僳族自治州";
        citys[6][15] = "迪庆藏族自治州";

        citys[7][0] = "辽宁";
        citys[7][1] = "沈阳";
        citys[7][2] = "大连";
        citys[7][3] = "鞍山";
        citys[7][4] = "抚顺";
        citys[7][5] = "本溪";
        citys[7][6] = "丹东";
        citys[7][7] = "锦州";
        citys[7][8] = "葫芦岛";
        citys[7][9] = "营口";
        citys[7][10] = "盘锦";
        citys[7][11] = "阜新";
        citys[7][12] = "辽阳";
        citys[7][13] = "铁岭";
        citys[7][14] = "朝阳";

        citys[8][0] = "黑龙江";
        citys[8][1] = "哈尔滨";
        citys[8][2] = "齐齐哈尔";
        citys[8][3] = "鹤岗";
        citys[8][4] = "双鸭山";
        citys[8][5] = "鸡西";
        citys[8][6] = "大庆";
        citys[8][7] = "伊春";
        citys[8][8] = "牡丹江";
        citys[8][9] = "佳木斯";
        citys[8][10] = "七台河";
        citys[8][11] = "黑河";
        citys[8][12] = "绥化";
        citys[8][13] = "大兴安岭";

        citys[9][0] = "湖南";
        citys[9][1] = "长沙";
        citys[9][2] = "株洲";
        citys[9][3] = "湘潭";
        citys[9][4] = "邵阳";
        citys[9][5] = "衡阳";
        citys[9][6] = "岳阳";
        citys[9][7] = "常德";
        citys[9][8] = "张家界";
        citys[9][9] = "郴州";
        citys[9][10] = "益阳";
        citys[9][11] = "永州";
        citys[9][12] = "怀化";
        citys[9][13] = "娄底";
        citys[9][14] = "湘西土家族苗族";

        citys[10][0] = "安徽";
        citys[10][1] = "铜陵";
        citys[10][2] = "合肥";
        citys[10][3] = "淮南";
        citys[10][4] = "淮北";
        citys[10][5] = "芜湖";
        citys[10][6] = "蚌埠";
        citys[10][7] = "马鞍山";
        citys[10][8] = "安庆";
        citys[10][9] = "黄山";
        citys[10][10] = "滁州";
        citys[10][11] = "阜阳";
        citys[10][12] = "毫州";
        citys[10][13] = "宿州";
        citys[10][14] = "池州";
        citys[10][15] = "六安";
        citys[10][16] = "宣城";

        citys[11][0] = "山东";
        citys[11][1] = "济南";
        citys[11][2] = "淄博";
        citys[11][3] = "枣庄";
        citys[11][4] = "东营";
        citys[11][5] = "潍坊";
        citys[11][6] = "烟台";
        citys[11][7] = "威海";
        citys[11][8] = "莱芜";
        citys[11][9] = "德州";
        citys[11][10] = "临沂";
        citys[11][11] = "聊城";
        citys[11][12] = "滨州";
        citys[11][13] = "菏泽";
        citys[11][14] = "日照";
        citys[11][15] = "泰安";
        citys[11][16] = "济宁";
        citys[11][17] = "青岛";

        citys[12][0] = "新疆";
        citys[12][1] = "乌鲁木齐";
        citys[12][2] = "克拉玛依";
        citys[12][3] = "石河子";
        citys[12][4] = "吐鲁番";
        citys[12][5] = "哈密";
        citys[12][6] = "和田地区";
        citys[12][7] = "阿克苏地区";
        citys[12][8] = "喀什地区";
        citys[12][9] = "克孜勒苏柯尔克孜自治州";
        citys[12][10] = "巴音郭楞蒙古族自治州";
        citys[12][11] = "昌吉回族自治州";
        citys[12][12] = "伊犁哈萨克自治州";
        citys[12][13] = "阿拉尔市";
        citys[12][14] = "图木舒克市";
        citys[12][15] = "五家渠";
        citys[12][16] = "北屯市";
        citys[12][17] = "铁门关市";
        citys[12][18] = "双河市";
        citys[12][19] = "可克达拉市";
        citys[12][20] = "昆玉市";
        citys[12][21] = "博尔塔拉蒙古自治州";

        citys[13][0] = "江苏";
        citys[13][1] = "南京";
        citys[13][2] = "无锡";
        citys[13][3] = "徐州";
        citys[13][4] = "常州";
        citys[13][5] = "苏州";
        citys[13][6] = "南通";
        citys[13][7] = "连云港";
        citys[13][8] = "淮安";
        citys[13][9] = "盐城";
        citys[13][10] = "扬州";
        citys[13][11] = "镇江";
        citys[13][12] = "泰州";
        citys[13][13] = "宿迁";

        citys[14][0] = "浙江";
        citys[14][1] = "杭州";
        citys[14][2] = "宁波";
        citys[14][3] = "温州";
        citys[14][4] = "嘉兴";
        citys[14][5] = "湖州";
        citys[14][6] = "绍兴";
        citys[14][7] = "金华";
        citys[14][8] = "衢州";
        citys[14][9] = "舟山";
        citys[14][10] = "台州";
        citys[14][11] = "丽水";

        citys[15][0] = "江西";
        citys[15][1] = "南昌";
        citys[15][2] = "景德镇";
        citys[15][3] = "萍乡";
        citys[15][4] = "九江";
        citys[15][5] = "新余";
        citys[15][6] = "鹰潭";
        citys[15][7] = "赣州";
        citys[15][8] = "吉安";
        citys[15][9] = "宜春";
        citys[15][10] = "抚州";
        citys[15][11] = "上饶";

        citys[16][0] = "湖北";
        citys[16][1] = "武汉";
        citys[16][2] = "黄石";
        citys[16][3] = "十堰";
        citys[16][4] = "宜昌";
        citys[16][5] = "襄樊";
        citys[16][6] = "荆门";
        citys[16][7] = "孝感";
        citys[16][8] = "荆州";
        citys[16][9] = "黄冈";
        citys[16][10] = "咸宁";
        citys[16][11] = "随州";
        citys[16][12] = "恩施土家族苗族自治州";
        citys[16][13] = "直辖行政单位";
        citys[16][14] = "天门";
        citys[16][15] = "潜江";
        citys[16][16] = "仙桃";
        citys[16][17] = "鄂州";

        citys[17][0] = "广西";
        citys[17][1] = "南宁";
        citys[17][2] = "柳州";
        citys[17][3] = "桂林";
        citys[17][4] = "梧州";
        citys[17][5] = "北海";
        citys[17][6] = "防城港";
        citys[17][7] = "钦州";
        citys[17][8] = "贵港";
        citys[17][9] = "玉林";
        citys[17][10] = "百色";
        citys[17][11] = "贺州";
        citys[17][12] = "河池";
        citys[17][13] = "来宾";
        citys[17][14] = "崇左";

        citys[18][0] = "甘肃";
        citys[18][1] = "兰州";
        citys[18][2] = "嘉峪关";
        citys[18][3] = "金昌";
        citys[18][4] = "白银";
        citys[18][5] = "天水";
        citys[18][6] = "武威";
        citys[18][7] = "张掖";
        citys[18][8] = "平凉";
        citys[18][9] = "酒泉";
        citys[18][10] = "庆阳";
        citys[18][11] = "定西";
        citys[18][12] = "陇南";
        citys[18][13] = "甘南藏族自治州";
        citys[18][14] = "临夏回族自治州";

        citys[19][0] = "山西";
        citys[19][1] = "太原";
        citys[19][2] = "大同";
        citys[19][3] = "阳泉";
        citys[19][4] = "晋城";
        citys[19][5] = "朔州";
        citys[19][6] = "晋中";
        citys[19][7] = "忻州";
        citys[19][8] = "吕梁";
        citys[19][9] = "临汾";
        citys[19][10] = "运城";
        citys[19][11] = "长治";

        citys[20][0] = "内蒙古";
        citys[20][1] = "呼和浩特";
        citys[20][2] = "包头";
        citys[20][3] = "乌海";
        citys[20][4] = "赤峰";
        citys[20][5] = "乌兰察布盟";
        citys[20][6] = "锡林郭勒盟";
        citys[20][7] = "呼伦贝尔";
        citys[20][8] = "鄂尔多斯";
        citys[20][9] = "巴彦淖尔";
        citys[20][10] = "阿拉善盟";
        citys[20][11] = "兴安盟";
        citys[20][12] = "通辽";

        citys[21][0] = "陕西";
        citys[21][1] = "西安";
        citys[21][2] = "铜川";
        citys[21][3] = "宝鸡";
        citys[21][4] = "咸阳";
        citys[21][5] = "渭南";
        citys[21][6] = "延安";
        citys[21][7] = "汉中";
        citys[21][8] = "榆林";
        citys[21][9] = "商洛";
        citys[21][10] = "安康";

        citys[22][0] = "吉林";
        citys[22][1] = "长春";
        citys[22][2] = "吉林";
        citys[22][3] = "四平";
        citys[22][4] = "通化";
        citys[22][5] = "白山";
        citys[22][6] = "松原";
        citys[22][7] = "白城";
        citys[22][8] = "延边朝鲜租自治区";
        citys[22][9] = "公主岭";
        citys[22][10] = "辽源";
        citys[22][11] = "梅河口";

        citys[23][0] = "福建";
        citys[23][1] = "福州";
        citys[23][2] = "厦门";
        citys[23][3] = "三明";
        citys[23][4] = "莆田";
        citys[23][5] = "泉州";
        citys[23][6] = "漳州";
        citys[23][7] = "南平";
        citys[23][8] = "龙岩";
        citys[23][9] = "宁德";

        citys[24][0] = "贵州";
        citys[24][1] = "贵阳";
        citys[24][2] = "六盘水";
        citys[24][3] = "遵义";
        citys[24][4] = "铜仁";
        citys[24][5] = "毕节";
        citys[24][6] = "安顺";
        citys[24][7] = "黔西南布依族苗族自治州";
        citys[24][8] = "黔东南苗族侗族自治州";
        citys[24][9] = "黔南布依族苗族自治州";

        citys[25][0] = "广东";
        citys[25][1] = "深圳";
        citys[25][2] = "广州";
        citys[25][3] = "珠海";
        citys[25][4] = "汕头";
        citys[25][5] = "韶关";
        citys[25][6] = "河源";
        citys[25][7] = "梅州";
        citys[25][8] = "惠州";
        citys[25][9] = "汕尾";
        citys[25][10] = "东莞";
        citys[25][11] = "中山";
        citys[25][12] = "江门";
        citys[25][13] = "佛山";
        citys[25][14] = "阳江";
        citys[25][15] = "湛江";
        citys[25][16] = "茂名";
        citys[25][17] = "肇庆";
        citys[25][18] = "云浮";
        citys[25][19] = "清远";
        citys[25][20] = "潮州";
        citys[25][21] = "揭阳";

        citys[26][0] = "西藏";
        citys[26][1] = "拉萨";
        citys[26][2] = "那曲地区";
        citys[26][3] = "山南";
        citys[26][4] = "昌都";
        citys[26][5] = "日喀则";
        citys[26][6] = "阿里地区";
        citys[26][7] = "林芝";

        citys[27][0] = "四川";
        citys[27][1] = "成都";
        citys[27][2] = "自贡";
        citys[27][3] = "攀枝花";
        citys[27][4] = "泸州";
        citys[27][5] = "绵阳";
        citys[27][6] = "德阳";
        citys[27][7] = "广元";
        citys[27][8] = "遂宁";
        citys[27][9] = "内江";
        citys[27][10] = "乐山";
        citys[27][11] = "宜宾";
        citys[27][12] = "广安";
        citys[27][13] = "南充";
        citys[27][14] = "达州";
        citys[27][15] = "巴中";
        citys[27][16] = "雅安";
        citys[27][17] = "眉山";
        citys[27][18] = "资阳";
        citys[27][19] = "阿坝藏族羌族自治州";
        citys[27][20] = "甘孜藏族自治州";
        citys[27][21] = "凉山彝族自治州";

        citys[28][0] = "宁夏";
        citys[28][1] = "银川";
        citys[28][2] = "石嘴山";
        citys[28][3] = "吴忠";
        citys[28][4] = "固原";
        citys[28][5] = "中卫";

        citys[29][0] = "海南";
        citys[29][1] = "海口";
        citys[29][2] = "儋州";
        citys[29][3] = "琼海";
        citys[29][4] = "万宁";
        citys[29][5] = "东方";
        citys[29][6] = "文昌";
        citys[29][7] = "五指山";
        citys[29][8] = "临高县";
        citys[29][9] = "安定县";
        citys[29][10] = "屯昌县";
        citys[29][11] = "昌江黎族自治县";
        citys[29][12] = "白沙黎族自治州";
        citys[29][13] = "琼中黎族苗族自治县";
        citys[29][14] = "陵水黎族自治县";
        citys[29][15] = "保亭黎族苗族自治县";
        citys[29][16] = "乐东黎族自治县";
        citys[29][17] = "澄迈县";
        citys[29][18] = "三沙";
        citys[29][19] = "三亚";

        citys[30][0] = "青海";
        citys[30][1] = "西宁市";
        citys[30][2] = "海西州";
        citys[30][3] = "海东地区";
        citys[30][4] = "海北州";
        citys[30][5] = "果洛州";
        citys[30][6] = "玉树";
        citys[30][7] = "黄南藏族自治州";

        // Rows 31 to 33 are also name-only and behave like rows 0 to 3 when tapped.
        citys[31][0] = "台湾";

        citys[32][0] = "香港";

        citys[33][0] = "澳门";
    }

    /**
     * Handles taps on both lists; the position refers to the list that was tapped, either mPros or
     * mCities.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lvPro:
                // The city list is emptied first, so it ends up holding only the newly tapped
                // province's cities, or nothing if that province has none.
                mCities.clear();
                // One pass sets the selected flag on the tapped row and clears it on all others,
                // so exactly one province stays highlighted.
                for(int i = 0;i<mPros.size();i++){
                    if(i==position){
                        mPros.get(i).setSelected(true);
                        // A province with no cities is itself the answer: its bare name (for
                        // example "北京") goes back as "address" and the activity finishes.
                        if(mPros.get(i).getCityName().size()==0){
                            Intent intent = getIntent();
                            intent.putExtra("address",mPros.get(i).getProName());
                            setResult(RESULT_OK,intent);
                            // finish does not leave the loop, so the remaining provinces are still
                            // deselected and the adapters still get notified before the activity
                            // closes.
                            finish();
                        }else {
                            mSelectPro = mPros.get(i).getProName();
                            // The city list is refilled in place rather than replaced, so the city
                            // adapter, which was built over this same list, shows the new rows
                            // once it is notified.
                            mCities.addAll(mPros.get(i).getCityName());
                        }
                    }else {
                        mPros.get(i).setSelected(false);
                    }
                }
                // Both adapters are refreshed: the province list to move the highlight, and the
                // city list to show the new contents.
                mProAdapter.notifyDataSetChanged();
                mCityAdapter.notifyDataSetChanged();
                break;
            case R.id.lvCity:
                Intent intent = getIntent();
                // The address is the province name joined to the city name with no separator; for
                // example, province 河北 with city 石家庄 gives "河北石家庄".
                intent.putExtra("address",mSelectPro+mCities.get(position));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }

    }

    /**
     * Closes without calling setResult, so the caller gets the default RESULT_CANCELED and no
     * address.
     */
    @OnClick(R.id.ivBack) public void onClick() {
        finish();
    }
}
