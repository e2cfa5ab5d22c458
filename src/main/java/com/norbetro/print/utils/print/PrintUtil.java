/*
 * Works out how many sheets of paper a print job needs and turns a saved print setting into
 * display labels. getPaperCount works in three steps: it counts the distinct pages in the range
 * text, divides that by the pages per sheet for the layout value, then halves the result for side
 * 0 and multiplies by copies. isLegalRange checks range text in the form parsed here. The setting
 * helpers split a "sides,copies,layout" string and return "error" unless it has exactly three
 * fields.
 */
package com.norbetro.print.utils.print;

import android.text.TextUtils;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PrintUtil {

    /**
     * Example: pages 10, range "1-3,5", format 4, side 0 and copies 2 give 4 pages, 4/4 = 1 sheet,
     * still 1 after halving, then 2 in total. Parse errors in the range text reach the caller.
     */
    public static int getPaperCount(int copies, int side, int format, int pages, String rangePages) throws Exception {
        int paperCount;
        paperCount = getPageCountByFormat(format, getPageCountByPageRange(rangePages, pages));
        // Side 0 halves the count, rounding up, so 5 becomes 3; other side values skip this step.
        if(side == 0) {
            if(paperCount%2 == 0) {
                paperCount = paperCount/2;
            } else {
                paperCount = paperCount/2 +1;
            }
        }

        paperCount = paperCount *copies;
        return paperCount;
    }

    /**
     * 根据范围获取页数
     * @param pageRange
     * @param totalPage
     * @return
     */
    private static int getPageCountByPageRange(String pageRange, int totalPage) throws Exception {

        //如果范围为空
        if(TextUtils.isEmpty(pageRange)) {
            // Null is treated the same way, so the whole document counts.
            return totalPage;
        }

        //将中文的逗号转换为英文的逗号
        pageRange = pageRange.replace("，", ",");

        String[] pages = pageRange.split(",") ;

        //列出所有需要打印的页数
        List<Integer> pageRangeCount = new ArrayList<>();
        for(String range : pages) {
            if(range.contains("-")) {
                String[] startEnd = range.split("-");
                int start;
                int end;
                // A reversed span such as "5-3" is swapped so it still covers pages 3 to 5.
                if(Integer.parseInt(TextUtils.isEmpty(startEnd[0])?"0":startEnd[0]) <= Integer.parseInt(TextUtils.isEmpty(startEnd[1])?"0":startEnd[1])) {
                    start = Integer.parseInt(startEnd[0]);
                    end = Integer.parseInt(startEnd[1]);
                } else {    //如果第一个大于第二个
                    start = Integer.parseInt(startEnd[1]);
                    end = Integer.parseInt(startEnd[0]);
                }

                for(int i = start; i <= end; i++) {
                    // The contains check counts overlapping pages once, so "1-3,2" gives 3; pages
                    // below 1 are dropped from spans.
                    if(!pageRangeCount.contains(i) && i > 0) {
                        pageRangeCount.add(i);
                    }
                }
            } else {
                if(!pageRangeCount.contains(Integer.parseInt(range))) {
                    pageRangeCount.add(Integer.parseInt(range));
                }
            }
        }
        // Example: "3-1,2,2" yields pages 1, 2 and 3, so the result is 3. totalPage is only used
        // for the empty case.
        return pageRangeCount.size();
    }

    /**
     * 根据版式获取页数
     * @param format        版式对应的值
     * @param pageCount     页数
     * @return
     */
    private static int getPageCountByFormat (int format, int pageCount) {

        // Layout values map to pages per sheet: 1, 10 and 15 give 1; 2, 11 and 16 give 2; 3 gives
        // 3; 4, 7, 12 and 17 give 4; 5, 8, 13 and 18 give 6; 6, 9, 14 and 19 give 9. Any other
        // value leaves the count unchanged.
        switch (format) {
            case 1:
            case 10:
            case 15:
                pageCount = calculateByFormat(pageCount, 1);
                break;

            case 2:
            case 11:
            case 16:
                pageCount = calculateByFormat(pageCount, 2);
                break;

            case 3:
                pageCount = calculateByFormat(pageCount, 3);
                break;

            case 4:
            case 12:
            case 17:
                pageCount = calculateByFormat(pageCount, 4);
                break;

            case 8:
            case 13:
            case 18:
                pageCount = calculateByFormat(pageCount, 6);
                break;

            case 6:
            case 9:
            case 14:
            case 19:
                pageCount = calculateByFormat(pageCount, 9);
                break;

            case 7:
                pageCount = calculateByFormat(pageCount, 4);
                break;

            case 5:
                pageCount = calculateByFormat(pageCount, 6);
                break;
        }
        return pageCount;
    }

    /**
     * 根据版式计算页数
     * @param pageCount 页数
     * @param pagesPerSheet 版式对应的数字
     * @return
     */
    private static int calculateByFormat(int pageCount, int pagesPerSheet) {
        // Rounds up: 10 pages at 4 per sheet gives 10/4 = 2, plus 1 for the remainder, so 3.
        // Callers here pass only 1, 2, 3, 4, 6 or 9, never 0.
        if (pageCount % pagesPerSheet == 0) {
            pageCount = pageCount / pagesPerSheet;
        } else {
            pageCount = (pageCount / pagesPerSheet) + 1;
        }
        return pageCount;
    }

    public static boolean isLegalRange(String rangePages) {
        // Needs digits joined by ASCII or full-width commas or by dashes, with one optional
        // trailing comma: "1-3,5," passes, while "1,,2", "-3" and an empty string fail.
        String regex = "^[0-9]+([,，-][0-9]+)*[,，]?$";
        boolean matches = Pattern.compile(regex).matcher(rangePages).matches();
        boolean endsWithDash = Pattern.compile("^[0-9]+-[0-9]+-$").matcher(rangePages).matches();
        return matches && !endsWithDash;
    }

    //获取打印界面的信息
    public static String getSettingInfo(String beanSetting, String totalPage) {
        // For "1,2,4" and totalPage "5" the result is "单面;5张;2份"; any first field other than "1"
        // is labelled 双面.
        String[] settingInfo = beanSetting.split(",");
        if(settingInfo.length != 3) return "error";
        String sidesLabel = TextUtils.equals(settingInfo[0], "1")?"单面":"双面";
        return sidesLabel + ";" + totalPage + "张;" + settingInfo[1] + "份";
    }

    public static String getSingleSidedBySetting(String setting) {
        String[] settingInfo = setting.split(",");
        // As in the other helpers, a setting with too few or too many fields returns the literal
        // "error" rather than throwing.
        if(settingInfo.length != 3) return "error";
        String sidesLabel = TextUtils.equals(settingInfo[0], "1")?"单面":"双面";
        return sidesLabel;
    }

    public static String getCopiesBySetting(String setting) {
        String[] settingInfo = setting.split(",");
        if(settingInfo.length != 3) return "error";
        return settingInfo[1] + "份";
    }

    public static String getPlateTypeBySetting(String setting) {
        String[] settingInfo = setting.split(",");
        if(settingInfo.length != 3) return "error";
        return getPlateInfo(settingInfo[2]);
    }

    /**
     * 根据版式值获取版式名称
     * @param plateValue
     * @return
     */
    public static String getPlateInfo(String plateValue) {

        // Empty or null input returns "error"; non-numeric text throws NumberFormatException.
        if(TextUtils.isEmpty(plateValue)) {
            return "error";
        }

        String reault = "";
        // Values 1 to 9 pick a string resource through the application instance; any other number
        // matches no case and returns the empty string.
        switch (Integer.parseInt(plateValue)) {
            case 1:
                reault = YDApplication.getInstance().getString(R.string.set_page_1);
                break;
            case 2:
                reault = YDApplication.getInstance().getString(R.string.set_page_2);
                break;
            case 3:
                reault = YDApplication.getInstance().getString(R.string.set_page_3);
                break;
            case 4:
                reault = YDApplication.getInstance().getString(R.string.set_hro_4_page);
                break;
            case 5:
                reault = YDApplication.getInstance().getString(R.string.set_hro_6_page);
                break;
            case 6:
                reault = YDApplication.getInstance().getString(R.string.set_hro_9_page);
                break;
            case 7:
                reault = YDApplication.getInstance().getString(R.string.set_ver_4_page);
                break;
            case 8:
                reault = YDApplication.getInstance().getString(R.string.set_ver_6_page);
                break;
            case 9:
                reault = YDApplication.getInstance().getString(R.string.set_ver_9_page);
                break;
        }
        return reault;
    }
}
