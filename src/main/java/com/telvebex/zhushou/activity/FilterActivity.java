/*
 * Collects search conditions for the selected menu: a begin date, an end date and a store. Both
 * dates default to today and are changed through a date picker, whose result goes to the field
 * chosen by isBeginPicker. The store defaults to the menu's first store and is replaced when a
 * StoreChooseEvent arrives over EventBus after StoreChooseActivity is opened. search writes the
 * chosen values to the app cache as a SearchInfo and then opens ResultActivity.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SearchInfo;
import com.telvebex.zhushou.model.chart.StoreInfo;
import com.telvebex.zhushou.model.event.StoreChooseEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.edtBegin)
    ImageTextViewIndicator edtBegin;

    @BindView(R.id.edtEnd)
    ImageTextViewIndicator edtEnd;

    @BindView(R.id.edtStore)
    ImageTextViewIndicator edtStore;

    /**
     * Holds the store sent with search; the whole object is replaced by the store carried in a
     * matching event.
     */
    private StoreInfo storeInfo;

    /**
     * Set just before the picker opens, so onDateSet knows which field receives the date.
     */
    private boolean isBeginPicker;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Both date fields, and the begin and end text later put into SearchInfo, use this pattern: a
     * four-digit year, then a two-digit month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription taken in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        MenuItem2 selectedMenu = ZhushouApplication.getInstance().getAppCache().getSelectedMainMenu();

        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(selectedMenu.getMenuName());

        // Registered before the store chooser can be opened, so a choice made there reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        storeInfo = new StoreInfo();
        // Requires the selected menu to have at least one store name and store number; an empty
        // list throws here.
        storeInfo.setStoreName(selectedMenu.getArrStoreName().get(0));
        storeInfo.setStoreNo(selectedMenu.getArrStoreNo().get(0));

        edtStore.getContentTextView().setText(storeInfo.getStoreName());

        // Both date fields start as today's date.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        edtBegin.getContentTextView().setText(dateFormat.format(now.getTime()));
        edtEnd.getContentTextView().setText(dateFormat.format(now.getTime()));

        edtBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBeginDate();
            }
        });

        edtEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickEndDate();
            }
        });

        edtStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartForResult(FilterActivity.this, StoreChooseActivity.class, 0);
            }
        });
    }

    private void pickBeginDate() {
        isBeginPicker = true;
        showCalendar();
    }

    private void pickEndDate() {
        isBeginPicker = false;
        showCalendar();
    }

    public void showCalendar() {
        // The picker always opens on today's date, not on the date already shown in the field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR), // Initial year selection
                calendar.get(Calendar.MONTH), // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        datePickerDialog.show(getFragmentManager(), "FilterActivity");
    }

    @OnClick(R.id.btnSearch)
    public void search() {
        String begin = edtBegin.getContentTextView().getText().toString();
        String end = edtEnd.getContentTextView().getText().toString();

        // Stops at the first empty date and shows that field's hint as a toast.
        if (StringUtil.isEmptyString(begin)) {
            showToast(R.string.begin_date_hint);
            return;
        }

        if (StringUtil.isEmptyString(end)) {
            showToast(R.string.end_date_hint);
            return;
        }

        SearchInfo info = new SearchInfo();
        info.setStoreNo(storeInfo.getStoreNo());
        info.setStoreName(storeInfo.getStoreName());
        info.setBeginDate(begin);
        info.setEndDate(end);

        // Stored in the app cache before ResultActivity is started, so the values are in place
        // when it opens.
        ZhushouApplication.getInstance().getAppCache().setSearchInfo(info);
        actionStartForResult(FilterActivity.this, ResultActivity.class, 0);
    }

    /**
     * Only events with code 10003 change the store; all other events are ignored.
     */
    @Subscribe
    public void onEventMainThread(StoreChooseEvent event) {
        // store chosen
        if (event.getEventCode() == 10003) {
            edtStore.getContentTextView().setText(event.getStoreInfo().getStoreName());
            storeInfo = event.getStoreInfo();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (isBeginPicker) {
            Calendar cal = Calendar.getInstance();
            // monthOfYear is passed straight to Calendar.set, whose month field is zero-based.
            cal.set(year, monthOfYear, dayOfMonth);
            edtBegin.setContent(dateFormat.format(cal.getTime()));

        } else {
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth);
            edtEnd.setContent(dateFormat.format(cal.getTime()));
        }
    }
}
