/*
 * Screen where the user picks a province, city and county with a CityPicker and hands them back to
 * the calling screen as a result. onCreate sets the window style, registers the activity with
 * ActivityStackControlUtil, finds the views and wires the confirm button, and onDestroy
 * unregisters it again. Pressing confirm reads the three values, stores them in an Intent under
 * the three public extra keys and finishes with result code MyAddressAddActivity.ADD_ADDRESS.
 */
package com.melteto.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.BaseActivity;
import com.hc.drughealthy.activity.MyAddressAddActivity;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.melteto.base.view.CityPicker;

public class AreaSelectionActivity extends BaseActivity{
    
    private static final String TAG = "AreaSelectionActivity";
    /*=============== 更改此处可以更改intent中地址传递的字段信息===============*/
    public static final String AREA_SELECTION = "com.www.weiwei.AREA_SELECTION";//省份
    public static final String AREA_CITY      = "com.www.weiwei.AREA_CITY";     //城市
    public static final String AREA_COUNY     = "com.www.weiwei.AREA_COUNY";    //县
    /*===============Intent地址传递字段信息===============*/
    private CityPicker cityPicker;//城市选择器
    private Button btnConfirm;//确定
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置窗口特征
        requestWindowNoTitle(true,true,true,false);
        super.onCreate(savedInstanceState);
        //指定布局文件
        setContentView(R.layout.activity_area_selection);
        // Registered here and removed in onDestroy, so each created instance is tracked exactly
        // for its lifetime.
        ActivityStackControlUtil.add(this);//加入ActivityStackControlUtil进行管理
        setupView();
        addListener();
    }
    /**
     * 初始化View
     */
    private void setupView(){
        setTitle("区域选择");
        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        btnConfirm = (Button) findViewById(com.hc.drughealthy.R.id.btn_area_selection_confirm);
    }
    /**
     * 添加监听器
     */
    private void addListener(){
        // The activity itself is the listener, so clicks arrive in the onClick override below.
        btnConfirm.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the confirm button is handled here and other
        // ids fall through to default.
        super.onClick(v);
        switch (v.getId()) {
            case com.hc.drughealthy.R.id.btn_area_selection_confirm:
                String province = cityPicker.getProvince();//省份
                String city = cityPicker.getCity();//城市
                String couny = cityPicker.getCouny();//区县
                Log.i(TAG, province);
                // This Intent is never started; it only carries the picked area back through
                // setResult, and the target class has no effect on delivery.
                Intent i = new Intent(this, MyAddressAddActivity.class);
                i.putExtra(AREA_SELECTION, province);
                i.putExtra(AREA_CITY, city);
                i.putExtra(AREA_COUNY, couny);
                // The result code is ADD_ADDRESS, not RESULT_OK (-1), which the caller switches on.
                setResult(MyAddressAddActivity.ADD_ADDRESS, i);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackControlUtil.remove(this);//从ActivityStackControlUtil移除管理
    }
}
