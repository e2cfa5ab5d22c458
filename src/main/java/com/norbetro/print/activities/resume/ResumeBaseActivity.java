/*
 * Plain Activity base with two empty package-private hooks, initVariables and initResource, for
 * subclasses to override.
 */
package com.norbetro.print.activities.resume;

import android.app.Activity;

public class ResumeBaseActivity extends Activity {


    /**
     * 初始化变量
     */
    void initVariables(){

    }

    /**
     * 初始化资源
     */
    void initResource(){

    }

}
