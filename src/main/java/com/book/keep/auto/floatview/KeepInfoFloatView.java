/*
 * Shows a bill-confirmation form for one BillInfo, with income and expense tabs, a horizontal
 * category list, and editable amount, time and note fields. setBillInfo fills the form, loads the
 * two category lists from KeepFacade when they are missing, and picks a category by the remembered
 * name. Tab clicks flip the bill's income flag and then rebuild the list through updateInOutTabs
 * and refreshCategoryList. The category lists here share their CateEntity objects with the
 * adapter, so select flags set here appear after notifyDataSetChanged. Keyboard events registered
 * on attach raise the form by a bottom margin chosen by the focused field, and sure and cancel
 * clicks go to the KeepInfoDialogCallBack.
 */
package com.book.keep.auto.floatview;

import app.config.KeepFacade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.auto.R;
import com.book.keep.auto.bean.KeepInfo;
import com.book.keep.auto.cate.CateEntity;
import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.AmountUtils;
import util.DateUtils;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.util.SoftKeyboardListener;
import com.smart.scan.library.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 保存账单信息弹窗
 */
public class KeepInfoFloatView extends ConstraintLayout {

    //收入、支出
    private FrameLayout outButton, inButton;
    private ImageView outIcon, inIcon;
    private TextView outText, inText;

    /**
     * True between the keyboard show and hide callbacks; focus changes only move the form while it
     * is set.
     */
    private boolean keyboardShown;
    //分类、金额、时间、备注
    private FrameLayout classifyLayout;
    //备注输入框是否获取了焦点:用来控制弹窗向上移动的距离
    private boolean noteFocused;
    private FrameLayout moneyLayout;
    private FrameLayout timeLayout;
    private FrameLayout noteLayout;
    private ConstraintLayout billInfoLayout;
    //键盘高度，用来计算弹窗移动的距离
    private int keyboardHeight = 0;
    //分类、金额、时间、备注控件
    private TextView timeView;
    private EditText moneyInput;
    private TextView classifyView;
    //分类列表弹窗
    private FrameLayout classifyListLayout;
    private RecyclerView cateRecycler;
    private CateListAdapter adapter;
    //传入数据的包名
    private String packageName;
    private Context context;
    private View contentView;
    private EditText noteInput;
    private BillInfo billInfo;
    //选中分类的code
    private int classifyCode = 0;
    //选中分类的名字
    private String classifyName = "其他";


    /**
     * Both lists are filled together from KeepFacade on first need and kept for later bills. They
     * stay null if the facade does not return exactly two lists.
     */
    private ArrayList<CateEntity> expenseCates, incomeCates;
    //金额输入框是否 获取了焦点:用来控制弹窗向上移动的距离
    private boolean moneyFocused;
    private KeepInfoDialogCallBack callBack;

    public KeepInfoFloatView(@NonNull Context context) {
        this(context, null);
    }

    public KeepInfoFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepInfoFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public KeepInfoFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /***
     * 刷新列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshCategoryList() {
        if (adapter == null || billInfo == null) {
            return;
        }

        // The list shown follows the bill's income flag, so callers must set that flag before
        // calling here.
        if (billInfo.isIncome()) {// 收入
            if (incomeCates != null && incomeCates.size() > 0) {
                if (classifyListLayout != null) {
                    classifyListLayout.setVisibility(VISIBLE);
                }
                adapter.setEntities(incomeCates);
                selectCate(findCateIndex(classifyName, incomeCates), incomeCates);
            } else {
                if (classifyListLayout != null) {
                    classifyListLayout.setVisibility(GONE);
                }
                // With no income categories the list is hidden and the fixed code 2999 is used,
                // the same value setBillInfo starts income bills with.
                classifyCode = 2999;
                if (classifyView != null) {
                    classifyView.setText("其他");
                }
            }
        } else {
            if (expenseCates != null && expenseCates.size() > 0) {
                if (classifyListLayout != null) {
                    classifyListLayout.setVisibility(VISIBLE);
                }
                adapter.setEntities(expenseCates);
                selectCate(findCateIndex(classifyName, expenseCates), expenseCates);
            } else {
                if (classifyListLayout != null) {
                    classifyListLayout.setVisibility(GONE);
                }
                // This is the expense counterpart of the fallback above, using 1999.
                classifyCode = 1999;
                if (classifyView != null) {
                    classifyView.setText("其他");
                }
            }
        }
    }

    /***
     * 刷新 tab状态显示
     */
    private void updateInOutTabs(boolean isOut) {
        // Only the tab visuals come from isOut; the category list refreshed at the end follows
        // billInfo's income flag instead.
        if (isOut) { // 现在是 支出
            outButton.setSelected(true);
            outIcon.setVisibility(VISIBLE);
            outText.setTextColor(Color.WHITE);

            // The selected tab's label moves to the start with a 35dp left margin to leave room
            // for its icon, and the other label is centred with no margin.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) outText.getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = DpUtil.dp2px(35);
            outText.setLayoutParams(layoutParams);

            inButton.setSelected(false);
            inIcon.setVisibility(GONE);
            inText.setTextColor(Color.parseColor("#444444"));

            layoutParams = (FrameLayout.LayoutParams) inText.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = 0;
            inText.setLayoutParams(layoutParams);

            refreshCategoryList();
        } else { // 现在是 收入
            inButton.setSelected(true);
            inIcon.setVisibility(VISIBLE);
            inText.setTextColor(Color.WHITE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inText.getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = DpUtil.dp2px(35);
            inText.setLayoutParams(layoutParams);

            outButton.setSelected(false);
            outIcon.setVisibility(GONE);
            outText.setTextColor(Color.parseColor("#444444"));

            layoutParams = (FrameLayout.LayoutParams) outText.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = 0;
            outText.setLayoutParams(layoutParams);

            refreshCategoryList();
        }
    }

    /**
     * 检查输入是否合法
     *
     * @return
     */
    private boolean isInputValid() {
        // Both a non-empty note and a non-empty amount are required, and a missing field view
        // skips its own check. Failing either one makes the sure click do nothing.
        if (noteInput != null) {
            if (noteInput.getText() == null || TextUtils.isEmpty(noteInput.getText().toString())) {
                return false;
            }
        }
        if (moneyInput != null) {
            if (moneyInput.getText() == null || TextUtils.isEmpty(moneyInput.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查找列表中分类的位置
     *
     * @param name -分类名
     * @param list -分类列表数据
     * @return -位置， -1 没有找到
     */
    private int findCateIndex(String name, ArrayList<CateEntity> list) {
        // Returns the first entity whose name equals name, skipping null entities. A result of -1
        // means no match, which selectCate turns into a choice of the first item.
        for (int i = 0; i < list.size(); i++) {
            CateEntity entity = list.get(i);
            if (entity != null && TextUtils.equals(entity.name, name)) {
                return i;
            }
        }
        return -1;
    }

    /***
     * 构建保存的账单数据
     * @return KeepInfo
     */
    private KeepInfo buildKeepInfo() {

        KeepInfo keepInfo = new KeepInfo();
        // Requires setBillInfo to have run, because the bill's time is read from billInfo.
        keepInfo.setBillCreateTime(billInfo.getTime());

        // The income flag comes from whichever tab is currently selected.
        keepInfo.setInCome(inButton.isSelected());
        // The currency sign, plus and minus are stripped before parsing; for example "¥-12.50"
        // becomes "12.50", so the stored amount has no sign and direction lives only in the income
        // flag.
        keepInfo.setMoney(AmountUtils.parseAmount(moneyInput.getText().toString()
                .replace("¥", "").replace("+", "").replace("-", "")));
        keepInfo.setKeepInfoCreateTime(System.currentTimeMillis());
        // The date is the text on screen, as formatted by DateUtils.formatDotDate in setBillInfo.
        keepInfo.setDate(timeView.getText().toString());
        keepInfo.setNote(noteInput.getText().toString());
        keepInfo.setFrom(packageName);
        keepInfo.setClassify(classifyCode);
        return keepInfo;
    }

    /***
     * 初始化布局文件和控件
     * @param context -上下文
     */
    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without attaching and then added, so this view becomes its
        // parent. bindViews depends on contentView being set here.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_bill_info_dialog,
                this, false);
        addView(contentView);
        bindViews();
    }

    /**
     * 保存账单信息
     *
     * @param v
     */
    private void onSureClick(View v) {
        if (!isInputValid()) {
            return;
        }
        // A valid click builds and sends the KeepInfo only when a callback is set, but the save
        // event below is reported either way.
        if (callBack != null) {
            callBack.onSure(buildKeepInfo());
        }
        //保存按钮点击时上报
        StatisticLogger.report(new StatisticEvent.Builder()
                .setAction("click")
                .setName("save")
                .setSource("auto").build());
    }

    /**
     * 支出按钮 点击回调
     *
     * @param v -支出按钮 控件
     */
    private void onOutClick(View v) {
        // Clicking the tab that is already selected does nothing. Otherwise the bill's flag is
        // changed first, because the list refresh inside updateInOutTabs reads it.
        if (outButton.isSelected()) {
            return;
        }
        if (billInfo != null) {
            billInfo.setIncome(false);
        }
        this.updateInOutTabs(true);
    }

    /**
     * 收入按钮 点击回调
     *
     * @param v -收入按钮 按钮
     */
    private void onInClick(View v) {
        // Mirror of onOutClick for the income tab.
        if (inButton.isSelected()) {
            return;
        }
        if (billInfo != null) {
            billInfo.setIncome(true);
        }
        this.updateInOutTabs(false);
    }

    /**
     * 取消按钮 点击回调
     *
     * @param v -取消按钮
     */
    private void onCancelClick(View v) {
        if (callBack != null) {
            callBack.onDismiss();
        }
    }

    /**
     * 绑定视图控件
     */
    private void bindViews() {

        outButton = contentView.findViewById(R.id.fl_out);

        inButton = contentView.findViewById(R.id.fl_in);

        outIcon = contentView.findViewById(R.id.iv_out);

        inIcon = contentView.findViewById(R.id.iv_in);

        outText = contentView.findViewById(R.id.tv_out);

        inText = contentView.findViewById(R.id.tv_in);

        outButton.setOnClickListener(this::onOutClick);

        inButton.setOnClickListener(this::onInClick);

        classifyLayout = contentView.findViewById(R.id.fl_bill_info_classity);

        classifyView = contentView.findViewById(R.id.tv_class);

        moneyLayout = contentView.findViewById(R.id.fl_bill_info_money);

        moneyInput = contentView.findViewById(R.id.et_money);

        timeLayout = contentView.findViewById(R.id.fl_bill_info_time);

        timeView = contentView.findViewById(R.id.tv_bill_info_time);

        noteLayout = contentView.findViewById(R.id.fl_bill_info_note);

        noteInput = contentView.findViewById(R.id.et_bill_info_node);

        billInfoLayout = contentView.findViewById(R.id.ctl_bill_info);

        //取消按钮
        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
        //确定按钮
        TextView sureView = contentView.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this::onSureClick);

        //分类
        classifyLayout.setOnClickListener(this::onClassifyClick);
        //分类列表
        classifyListLayout = contentView.findViewById(R.id.fl_bill_info_classity_list);
        cateRecycler = contentView.findViewById(R.id.rcv_cate_list);
        // The adapter receives these same lists through setEntities in refreshCategoryList, and
        // row clicks come back to onCateItemClick.
        adapter = new CateListAdapter(context);
        adapter.setItemChooseListener(this::onCateItemClick);
        cateRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        cateRecycler.setAdapter(adapter);

        //金额键盘逻辑
        moneyInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus flags decide the lift amount in adjustBillInfoMargin. While the
                // keyboard is hidden, only the flag is recorded.
                moneyFocused = hasFocus;
                if (keyboardShown) {
                    // 设置BillInfoLayout向上移动的距离
                    adjustBillInfoMargin();
                }
            }
        });
        noteInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                noteFocused = hasFocus;
                if (keyboardShown) {
                    // 设置BillInfoLayout向上移动的距离
                    adjustBillInfoMargin();
                }
            }
        });
    }

    /**
     * 加载分类数据
     */
    private void loadCateData() {
        if (incomeCates == null || expenseCates == null) {
            // The facade's first list is treated as expense categories and its second list as
            // income categories.
            List<ArrayList<CateEntity>> list = KeepFacade.getCateList();
            if (list != null && list.size() == 2) {
                expenseCates = list.get(0);
                incomeCates = list.get(1);
            }
        }
        // 清除选择状态
        // Flags are cleared on every call because the same entity objects are reused from bill to
        // bill.
        clearSelection(incomeCates);
        clearSelection(expenseCates);
    }

    /**
     * Null lists and null entries are skipped.
     */
    private static void clearSelection(List<CateEntity> cates) {
        if (cates == null) {
            return;
        }
        for (CateEntity item : cates) {
            if (item != null) {
                item.select = false;
            }
        }
    }

    /**
     * 分类按钮 点击回调
     *
     * @param v -分类按钮控件
     */
    private void onClassifyClick(View v) {
        toggleClassifyList();
    }

    /**
     * 记录键盘高度值
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on every attach, paired with the release in onDetachedFromWindow.
        SoftKeyboardListener.getInstance(this).setOnSoftKeyboardListener(new SoftKeyboardListener.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                keyboardShown = true;
                // The reported height is kept so that later focus changes can recompute the lift
                // without a new keyboard event.
                keyboardHeight = height;
                //设置BillInfoLayout向上移动的距离
                adjustBillInfoMargin();
            }

            /**
             * 还原BillInfoLayout向上移动的距离
             */
            @Override
            public void onKeyboardHide() {
                keyboardShown = false;
                if (billInfoLayout != null) {
                    LayoutParams layoutParams = (LayoutParams) billInfoLayout.getLayoutParams();
                    // Hiding the keyboard drops the form back to its resting position, whatever
                    // field had focus.
                    layoutParams.bottomMargin = 0;
                    billInfoLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /***
     * 解绑
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SoftKeyboardListener.getInstance(KeepInfoFloatView.this).release();
    }

    /***
     * 键盘弹出时设置BillInfoLayout向上移动的距离
     */
    private void adjustBillInfoMargin() {
        // Nothing moves until a keyboard height has been reported.
        if (billInfoLayout == null || keyboardHeight == 0) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) billInfoLayout.getLayoutParams();
        if (noteFocused) {
            // The lift is the keyboard height minus a fixed gap per field. For example, with a
            // 900px keyboard at density 3 the note gives 900 - 210 = 690 and the amount gives 900
            // - 540 = 360. With neither field focused, the margin is left as it was.
            layoutParams.bottomMargin = (keyboardHeight - DpUtil.dp2px(70));
        } else if (moneyFocused) {
            layoutParams.bottomMargin = (keyboardHeight - DpUtil.dp2px(180));
        }
        billInfoLayout.setLayoutParams(layoutParams);
    }

    /***
     * 设置当前选中分类
     * @param index
     * @param cates
     */
    @SuppressLint("NotifyDataSetChanged")
    private void selectCate(int index, ArrayList<CateEntity> cates) {
        // An index of -1 (no name match) selects the first item; any other out-of-range index is
        // ignored. Flags on other items in the list are cleared first, so only one stays selected.
        if (cates == null || cates.isEmpty() || index >= cates.size()) {
            return;
        }
        clearSelection(cates);
        if (index == -1) {
            cates.get(0).select = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (cateRecycler != null) {
                cateRecycler.scrollToPosition(0);
            }
            // The first item's code replaces the fallback 1999 or 2999, but classifyName keeps its
            // old value.
            classifyCode = cates.get(0).cate;
            if (classifyView != null) {
                classifyView.setText(cates.get(0).name);
            }
        } else if (index >= 0) {
            cates.get(index).select = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (cateRecycler != null) {
                // Middle items scroll two positions past the target so the items after it are
                // visible too; with 10 items, index 5 scrolls to 7, while index 2 or 8 scrolls to
                // itself. The upper bound keeps index + 2 within the list.
                if (index > 3 && index < cates.size() - 2) {
                    cateRecycler.scrollToPosition(index + 2);
                } else {
                    cateRecycler.scrollToPosition(index);
                }
            }
            classifyCode = cates.get(index).cate;
            if (classifyView != null) {
                classifyView.setText(cates.get(index).name);
            }
        }
    }

    /***
     * 设置账单数据
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    public void setBillInfo(BillInfo bean) {
        if (bean == null) {
            return;
        }
        this.billInfo = bean;
        loadCateData();
        // Starts from the fixed fallback code for the bill's direction and the 其他 name. selectCate
        // replaces the code when the matching list has categories.
        classifyCode = billInfo.isIncome() ? 2999 : 1999;
        classifyName = "其他";
        // Runs after loadCateData so the lists are ready, and reselects by classifyName, which
        // picks 其他 if present and otherwise the first category.
        updateInOutTabs(!billInfo.isIncome());

        if (moneyInput != null) {
            //账单金额
            moneyInput.setText("¥" + billInfo.getNumber());

        }
        if (timeView != null) {
            //账单时间
            timeView.setText(DateUtils.formatDotDate(bean.getTime()));
        }
        if (noteInput != null) {
            // 账单名字 备注
            noteInput.setText(billInfo.getRemark());
        }
        if (classifyListLayout != null) {
            // The list is hidden last because refreshCategoryList makes it visible whenever
            // categories exist.
            classifyListLayout.setVisibility(GONE);
        }
    }

    /***
     * 列表数据点击回调
     * @param index 列表坐标
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onCateItemClick(int index) {
        if (billInfo == null) {
            return;
        }
        if (billInfo.isIncome()) {
            if (incomeCates != null) {
                for (int i = 0; i < incomeCates.size(); i++) {
                    // Only the clicked row is flagged and the rest are cleared. An index outside
                    // the list clears every flag and keeps the previous name and code.
                    if (i == index) {
                        incomeCates.get(i).select = true;
                        classifyName = incomeCates.get(i).name;
                        classifyCode = incomeCates.get(i).cate;
                    } else
                        incomeCates.get(i).select = false;
                }
            }
        } else {
            if (expenseCates != null) {
                for (int i = 0; i < expenseCates.size(); i++) {
                    if (i == index) {
                        expenseCates.get(i).select = true;
                        classifyName = expenseCates.get(i).name;
                        classifyCode = expenseCates.get(i).cate;
                    } else
                        expenseCates.get(i).select = false;
                }
            }
        }
        if (classifyView != null) {
            classifyView.setText(classifyName);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void toggleClassifyList() {
        // Does nothing before setBillInfo, since the list to show depends on the bill's income
        // flag.
        if (classifyListLayout == null || billInfo == null) {
            return;
        }
        if (incomeCates == null || expenseCates == null) {
            // Uses the same lazy loading as loadCateData, but without clearing the selection
            // flags.
            List<ArrayList<CateEntity>> list = KeepFacade.getCateList();
            if (list != null && list.size() == 2) {
                expenseCates = list.get(0);
                incomeCates = list.get(1);
            }
        }
        // 切换显示/隐藏状态
        if (classifyListLayout.getVisibility() == VISIBLE) {
            classifyListLayout.setVisibility(GONE);
        } else {
            classifyListLayout.setVisibility(VISIBLE);
            // Showing the list reselects the remembered name and scrolls to it.
            refreshCategoryList();
        }
    }

    public void setCallBack(KeepInfoDialogCallBack callBack) {
        this.callBack = callBack;
    }

    /***
     * 设置当前账目来源的包名
     * @param packageName -来源包名
     */
    public void setPackageName(String packageName) {
        // Stored as the KeepInfo source in buildKeepInfo.
        this.packageName = packageName;
    }
}
