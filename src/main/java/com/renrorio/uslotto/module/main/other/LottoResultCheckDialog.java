/*
 * A bottom-sheet dialog where the user enters lottery numbers, picks a draw date and checks them
 * against that draw's result. load() starts two independent paths: a draw-date request that fills
 * two parallel date lists, and a posted layout pass that builds one row of two-digit input fields
 * per game setting. The check button validates every field and needs a loaded date; only then does
 * checkResult() send the raw numbers and switch to the result panel through showResult(). The
 * requests tagged with the dialog are cancelled when it is cancelled, and reset clears the inputs
 * and returns to the check panel.
 */
package com.renrorio.uslotto.module.main.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.CountdownFormatter;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.main.bean.CheckResultBean;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.main.bean.LotResultBean;
import com.renrorio.uslotto.module.main.bean.LottoIssueBean;
import com.renrorio.uslotto.module.splash.TranslateBean;
import com.lib.base.BaseActivity;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.NetClient;
import com.lib.net.ResponseCallback;
import com.lib.widgets.datapicker.StringPicker;
import com.lib.widgets.fonttype.CFontTextView;
import com.lib.widgets.fonttype.FontManager;

import common.base.utils.AppLogger;
import common.base.utils.DateFormatter;
import common.base.utils.DeviceUtils;
import common.base.utils.ErrorLogger;

import java.util.ArrayList;

/**
 * 开奖结果查询器
 */
public class LottoResultCheckDialog extends Dialog {

    private static final String TAG = LottoResultCheckDialog.class.getSimpleName();
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_date)
    CFontTextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select)
    CFontTextView tvSelect;
    @BindView(R.id.ll_user_number)
    LinearLayout llUserNumber;
    @BindView(R.id.cbx_switch)
    CheckBox cbxSwitch;
    @BindView(R.id.tv_num_tip)
    TextView tvNumTip;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.iv_result_close)
    ImageView ivResultClose;
    @BindView(R.id.tv_last_result)
    CFontTextView tvLastResult;
    @BindView(R.id.ll_last_result)
    LinearLayout llLastResult;
    @BindView(R.id.tv_your_number_tip)
    TextView tvYourNumberTip;
    @BindView(R.id.ll_your_number)
    LinearLayout llYourNumber;
    @BindView(R.id.ll_win_container)
    LinearLayout llWinContainer;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_result_tip)
    CFontTextView tvResultTip;
    @BindView(R.id.tv_reward_title)
    CFontTextView tvRewardTitle;
    @BindView(R.id.btn_reset)
    Button btnReset;
    /**
     * This panel and the result panel below are toggled as a pair, so only one of them is visible
     * at a time.
     */
    @BindView(R.id.cl_check_container)
    ConstraintLayout clCheckContainer;
    @BindView(R.id.cl_result_container)
    ConstraintLayout clResultContainer;

    /**
     * Created lazily on the first date-picker open after dates have loaded, then reused for later
     * opens.
     */
    private DrawDatePickerDialog drawDatePickerDialog;
    private Context context;
    private String lottoId;
    /**
     * Server draw dates sent with the check request; kept index-aligned with displayDates, since
     * both lists get an entry only for the same issues.
     */
    private ArrayList<String> drawDates = new ArrayList<>();
    /**
     * Dates formatted dd/MM/yyyy for the picker and the date label, at the same index as the
     * matching drawDates entry.
     */
    private ArrayList<String> displayDates = new ArrayList<>();
    /**
     * Stays -1 until a date-list response yields at least one usable date; both the date picker
     * and the check button test it for a negative value.
     */
    private int selectedDateIndex = -1;
    /**
     * One entry per usable setting in server order; index 0 is read as the white numbers and index
     * 1 as the red numbers.
     */
    private ArrayList<NumberRow> numberRows = new ArrayList<>();
    //间隙宽度
    private int cellGap;
    //宽度
    private int cellSize;
    //容器宽度
    private int containerWidth = 0;
    //每行列数
    private int columnsPerRow = 0;
    //总数
    private int totalNumbers = 0;


    /**
     * context must be stored before initViews() runs, because inflation and the dp-to-px
     * conversions read this field.
     */
    public LottoResultCheckDialog(Context context) {
        super(context, R.style.OpenBetDialogStyle);
        this.context = context;
        initViews();
    }

    /**
     * Returns at once if no availability data is cached for the id, leaving numberRows empty,
     * which later makes validateInputs() fail.
     */
    private void buildNumberRows(final String lottoId) {
        final LotAvalBean avail = AreaManager.getInstance().getLotAvalBean(lottoId);
        if (avail == null) {
            return;
        }
        // Posted so the container has been laid out and getWidth() returns its real width instead
        // of zero.
        llUserNumber.post(new Runnable() {
            @Override
            public void run() {
                if (null == avail.settings || avail.settings.isEmpty()) {
                    return;
                }
                containerWidth = llUserNumber.getWidth();
                // Fits as many cells as possible when each cell but the last carries a gap: with
                // 150 px cells, 30 px gaps and a 1020 px container, (1020 + 30) / 180 = 5 columns,
                // using 870 px where 6 would need 1050.
                columnsPerRow = (containerWidth + cellGap) / (cellSize + cellGap);
                int index = 0;
                for (LotAvalBean.LotSettingBean setting : avail.settings) {
                    // A setting needs at least its minimum and maximum value; a shorter or missing
                    // nums list is skipped and gets no row.
                    if (null == setting.nums || setting.nums.size() < 2) {
                        continue;
                    }
                    NumberRow row = new NumberRow();
                    row.minNumber = CountdownFormatter.toInt(setting.nums.get(0));
                    row.maxNumber = CountdownFormatter.toInt(setting.nums.get(1));
                    // maxNum is the number of input fields in the row, while nums holds the
                    // inclusive allowed range.
                    row.count = CountdownFormatter.toInt(setting.maxNum);
                    numberRows.add(row);
                    totalNumbers += row.count;
                    // Even rows get the red circle and odd rows the white one;
                    // resetInputBackgrounds() uses the same parity so restored backgrounds match.
                    int resId = index % 2 == 0 ? R.drawable.bg_input_circle_red : R.drawable.bg_input_circle_white;
                    addInputFields(row.count, row.inputs, resId);
                    index++;
                }
            }
        });
    }

    private void initViews() {
        // Inflated with a null parent and bound with ButterKnife before any field below is
        // touched; every @BindView field is null until bind runs.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lotto_result, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogSlideAnim1);
        // Converted to pixels here because columnsPerRow and the field LayoutParams work in
        // pixels.
        cellSize = DeviceUtils.dp2px(context, 50.0F);
        cellGap = DeviceUtils.dp2px(context, 10.0F);
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Drops pending requests tagged with this dialog, which covers the date list and
                // the check request.
                NetClient.getInstance().cancel(LottoResultCheckDialog.this);
            }
        });

        tvTitle.setText(LanguageManager.getInstance().getString("check_numbers"));
        tvNumTip.setText(LanguageManager.getInstance().getString("enter_your_numbers_here"));
        tvSelect.setText(LanguageManager.getInstance().getString("select_draws"));
        btnCheck.setText(LanguageManager.getInstance().getString("check"));
        tvLastResult.setText(LanguageManager.getInstance().getString("result_for"));
        tvYourNumberTip.setText(LanguageManager.getInstance().getString("your_numbers"));
        btnReset.setText(LanguageManager.getInstance().getString("reset"));
        tvResultTip.setText(LanguageManager.getInstance().getString("miss"));
    }


    /**
     * Called only from the check button after validation, so selectedDateIndex is a valid index
     * into drawDates here.
     */
    private void checkResult() {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.CHECK_RESULT);
        request.addParam("lottoid", lottoId);
        request.addParam("drawdate", drawDates.get(selectedDateIndex));
        // The raw comma-joined text is sent, without the leading zero that padInputs() adds for
        // the display.
        request.addParam("whites", getWhiteNumbersText());
        request.addParam("reds", getRedNumbersText());
        request.setBeanClass(CheckResultBean.class);
        request.setTag(this);
        NetClient.getInstance().request(request, new ResponseCallback<CheckResultBean>() {
            @Override
            public void onStart() {
                ((BaseActivity) context).showLoading();
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoading();
            }

            @Override
            public void onSuccess(CheckResultBean checkResultBean) {
                // A null body leaves the check panel on screen with no change.
                if (checkResultBean != null) {
                    showResult(checkResultBean);
                }
            }
        });
    }

    private void loadDrawDates(String lottoId) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.LOTTO_ISSUE_LIST);
        request.addParam("lottoid", lottoId);
        request.setBeanClass(LottoIssueBean.class);
        request.setTag(this);
        NetClient.getInstance().request(request, new ResponseCallback<LottoIssueBean>() {
            @Override
            public void onFailure(NetError error, LottoIssueBean issueBean) {
                // On failure the label shows the no-open text and selectedDateIndex keeps its
                // value, so the next tap on the date selector tries the load again if no date was
                // ever set.
                tvDate.setText(context.getString(R.string.no_open));
            }

            @Override
            public void onSuccess(LottoIssueBean result) {
                if (result != null && result.results != null && !result.results.isEmpty()) {
                    // A second load (a tap while the first was pending) replaces the dates.
                    drawDates.clear();
                    displayDates.clear();
                    for (LottoIssueBean.LottoIssue issue : result.results) {
                        String date = DateFormatter.toLocalDateTime(issue.localdrawdatetime);
                        // Issues whose local date conversion is empty are skipped in both lists,
                        // which keeps the two lists aligned by index.
                        if (!TextUtils.isEmpty(date)) {
                            displayDates.add(DateFormatter.reformat(date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
                            drawDates.add(issue.drawdate);
                        }
                    }
                    AppLogger.log(TAG, "expectList: " + drawDates.size());
                    AppLogger.log(TAG, "realTimeList: " + displayDates.size());
                    // If every issue was skipped, no date is selected and the check button keeps
                    // returning early.
                    if (drawDates.size() > 0) {
                        selectedDateIndex = 0;
                        tvDate.setText(displayDates.get(0));
                    }
                }

            }
        });
    }

    private void showDatePicker() {
        // No date yet means the list is missing or was empty, so a tap reloads it instead of
        // opening an empty picker.
        if (selectedDateIndex < 0) {
            loadDrawDates(lottoId);
        } else {
            if (drawDatePickerDialog == null) {
                drawDatePickerDialog = new DrawDatePickerDialog(context, displayDates);
                drawDatePickerDialog.setOnStringSelectedListener(new StringPicker.OnStringSelectedListener() {
                    @Override
                    public void onStringSelected(String date, int position) {
                        AppLogger.log("onPicked", "item:" + date + ",posi:" + position);
                        // Only records the index; the label is updated when the picker closes.
                        selectedDateIndex = position;
                    }
                });
                drawDatePickerDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Shows whichever date was last picked, or the first one if the user
                        // closed the picker without picking.
                        tvDate.setText(displayDates.get(selectedDateIndex));
                    }
                });
            }
            drawDatePickerDialog.show();
        }
    }

    private void showResult(CheckResultBean result) {
        clResultContainer.setVisibility(View.VISIBLE);
        clCheckContainer.setVisibility(View.GONE);
        // The draw numbers come from the response, while the user's row is rebuilt from the
        // current field values, padded to two digits.
        ResultViewHelper.showDrawResult(context, llLastResult, result.result);
        LotResultBean bet = new LotResultBean();
        bet.whiteball = getWhiteNumbers();
        bet.redball = getRedNumbers();
        ResultViewHelper.showUserResult(context, llYourNumber, result.result, bet);
        // The server flags a win with the string "1"; any other value, including null, takes the
        // miss branch.
        if ("1".equals(result.isWin)) {
            llWinContainer.setVisibility(View.VISIBLE);
            tvResultTip.setVisibility(View.GONE);
            tvReward.setText(UserManager.getInstance().getCurrencySymbol() + result.award);
            String format = LanguageManager.getInstance().getString("win_tip");
            String reward = UserManager.getInstance().getCurrencySymbol() + result.award;
            // win_tip is a format string whose placeholder receives the currency symbol plus the
            // award, so the title and tvReward show the same amount.
            String winTip = String.format(format, reward);
            tvRewardTitle.setTextColor(ContextCompat.getColor(context, R.color.commonFontGreen));
            tvRewardTitle.setText(winTip);
            NetRequest request = new NetRequest();
            request.addParam("lang", LanguageManager.getInstance().getLanguageLiveData().getValue());
            // The translation key is derived from the reward text, so the same amount always maps
            // to the same key.
            String hashCode = String.valueOf(reward.hashCode());
            request.addParam("key", "win_tip_" + hashCode);
            request.addParam("text", winTip);
            request.setBeanClass(TranslateBean.class);
            request.setUrl(UrlConfig.TRANSLATE);
            NetClient.getInstance().request(request, new ResponseCallback<TranslateBean>() {
                @Override
                public void onSuccess(TranslateBean result) {
                    // The translated text replaces the locally formatted title once it arrives;
                    // until then the untranslated title stays visible.
                    if (tvRewardTitle != null) {
                        tvRewardTitle.setText(result.text);
                    }
                }
            });
        } else {
            llWinContainer.setVisibility(View.GONE);
            tvResultTip.setVisibility(View.VISIBLE);
            String sorryTip = LanguageManager.getInstance().getString("sorry_you_miss");
            tvRewardTitle.setTextColor(ContextCompat.getColor(context, R.color.color_c23e50));
            tvRewardTitle.setText(sorryTip);
        }
    }


    /**
     * Creates count fields and adds each to the row layout returned by ResultViewHelper for the
     * current position, appending it to the given list so focus order follows creation order.
     */
    private void addInputFields(int count, final ArrayList<EditText> inputs, int bgRes) {
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
            LinearLayout container = ResultViewHelper.obtainRowLayout(context, llUserNumber, columnsPerRow, cellGap, false);
            final EditText input = new EditText(context);
            input.setBackgroundResource(bgRes);
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.normal));
            input.setTextColor(ContextCompat.getColor(context, R.color.white));
            input.setGravity(Gravity.CENTER);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Caps each field at two characters, which is what the auto-advance in
            // afterTextChanged relies on.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            input.setTypeface(FontManager.getInstance().getTypeface("fonts/opensans/OpenSans-Bold.ttf"));
            input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        focusNextInput(input);
                    }
                    // Returning false lets the system still handle the action after focus has
                    // moved.
                    return false;
                }
            });
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object errorTag = input.getTag();
                    // Typing into a field marked with the error tag restores the normal background
                    // of every marked field, not just this one.
                    if (errorTag instanceof String && ((String) errorTag).equals("-1")) {
                        resetInputBackgrounds();
                    }
                    String text = input.getText().toString().trim();
                    // A full two-digit entry moves focus on its own, so the user can type numbers
                    // one after another.
                    if (text.length() == 2) {
                        focusNextInput(input);
                    }
                }
            });
            // Only cells after the first in a row get a left margin, so gaps appear between cells
            // only, as the columnsPerRow formula assumes.
            if (container.getChildCount() > 0) {
                params.leftMargin = cellGap;
            } else {
                params.leftMargin = 0;
            }
            container.addView(input, params);
            inputs.add(input);
        }
    }

    /**
     * One input row: minNumber and maxNumber bound each field inclusively, and inputs holds count
     * fields in on-screen order.
     */
    public class NumberRow {
        public int minNumber;
        public int maxNumber;
        //输入的个数
        public int count;
        public ArrayList<EditText> inputs = new ArrayList<>();
    }

    /**
     * Joins the trimmed field texts as typed, with no padding: fields "5", "12" and "7" give
     * "5,12,7", and an empty field leaves an empty slot such as ",3".
     */
    private String joinInputs(ArrayList<EditText> inputs) {
        StringBuffer sb = new StringBuffer();
        for (EditText input : inputs) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(input.getText().toString().trim());
        }
        return sb.toString();
    }

    private void padInputs(ArrayList<EditText> inputs, ArrayList<String> targetList) {
        for (EditText input : inputs) {
            String text = input.getText().toString().trim();
            // Pads single digits only: "7" becomes "07", while "" and "12" are added unchanged.
            if (text.length() < 2 && text.length() > 0) {
                text = '0' + text;
            }
            targetList.add(text);
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_result_close, R.id.tv_select, R.id.btn_check, R.id.btn_reset})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.iv_result_close:
                this.dismiss();
                break;
            case R.id.tv_select:// 选择日期
                showDatePicker();
                break;
            case R.id.btn_check:// 检查
                // Validation runs before the date check, so missing numbers are reported even when
                // no draw date has loaded.
                if (!validateInputs()) {
                    return;
                }
                if (selectedDateIndex < 0) {
                    return;
                }
                checkResult();
                break;
            case R.id.btn_reset:
                // Clearing the text fires each field's TextWatcher, which also clears any error
                // backgrounds left by the last validation.
                clearInputs();
                clCheckContainer.setVisibility(View.VISIBLE);
                clResultContainer.setVisibility(View.GONE);
                break;
        }
    }

    private boolean validateInputs() {
        if (numberRows.isEmpty()) {
            return false;
        }
        // Stops at the first invalid field in row order, so only one error message is shown and
        // later fields are not marked.
        for (NumberRow row : numberRows) {
            for (EditText input : row.inputs) {
                if (!validateField(input, row)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void focusNextInput(EditText current) {
        for (int i = 0; i < numberRows.size(); i++) {
            NumberRow row = numberRows.get(i);
            if (row.inputs.contains(current)) {
                int index = row.inputs.indexOf(current);
                // Moves to the next field in the same row, otherwise to the first field of the
                // next row; on the last field of the last row focus stays put.
                if (index + 1 < row.inputs.size()) {
                    row.inputs.get(index + 1).requestFocus();
                    row.inputs.get(index + 1).selectAll();
                } else if (i + 1 < numberRows.size() && null != numberRows.get(i + 1).inputs && !numberRows.get(i + 1).inputs.isEmpty()) {
                    numberRows.get(i + 1).inputs.get(0).requestFocus();
                    numberRows.get(i + 1).inputs.get(0).selectAll();

                }
                // A field belongs to one row only, so the search stops once its row is found.
                break;

            }
        }
    }

    private boolean validateField(EditText input, NumberRow row) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            input.setBackgroundResource(R.drawable.bg_error_input_circle);
            // The "-1" tag marks the field for resetInputBackgrounds(), which restores only tagged
            // fields.
            input.setTag("-1");
            ErrorLogger
                    .showError(LanguageManager.getInstance().getString("enter_all_your_nubers"));
            return false;
        }
        int value = CountdownFormatter.toInt(text);
        // The bounds are inclusive: with a 1 to 69 range, "1" and "69" pass while "0" and "70"
        // fail.
        if (value < row.minNumber || value > row.maxNumber) {
            input.setTag("-1");
            input.setBackgroundResource(R.drawable.bg_error_input_circle);
            ErrorLogger
                    .showError(LanguageManager.getInstance().getString("the_number_outside"));
            return false;
        }
        // Duplicates are compared by value, so "7" and "07" count as the same.
        for (EditText other : row.inputs) {
            if (other != input) {
                String otherText = other.getText().toString().trim();
                if (!otherText.isEmpty() && CountdownFormatter.toInt(otherText) == value) {
                    input.setTag("-1");
                    input.setBackgroundResource(R.drawable.bg_error_input_circle);
                    // Both clashing fields are marked, so editing either of them clears both error
                    // backgrounds.
                    other.setBackgroundResource(R.drawable.bg_error_input_circle);
                    other.setTag("-1");
                    ErrorLogger
                            .showError(LanguageManager.getInstance().getString("duplicate_numbers_error"));
                    return false;
                }
            }
        }
        return true;
    }

    private void clearInputs() {
        for (NumberRow row : numberRows) {
            for (EditText input : row.inputs) {
                input.setText("");
            }
        }
    }

    /**
     * Finds each row's background by the same parity used in buildNumberRows, then clears the tag
     * so a field is reset only once per error.
     */
    private void resetInputBackgrounds() {
        if (numberRows.isEmpty()) {
            return;
        }
        for (int i = 0; i < numberRows.size(); i++) {
            NumberRow row = numberRows.get(i);
            int bgRes = i % 2 == 0 ? R.drawable.bg_input_circle_red : R.drawable.bg_input_circle_white;
            for (EditText input : row.inputs) {
                Object tagObj = input.getTag();
                if (tagObj instanceof String && ((String) tagObj).equals("-1")) {
                    input.setTag("");
                    input.setBackgroundResource(bgRes);
                }
            }
        }
    }

    /**
     * 获取红色号码列表（不足两位补0）
     **/
    public ArrayList<String> getRedNumbers() {
        ArrayList<String> reds = new ArrayList<>();
        // The red numbers are read from the second row; with fewer than two rows the list stays
        // empty.
        if (null != numberRows && numberRows.size() > 1) {
            padInputs(numberRows.get(1).inputs, reds);
        }
        return reds;
    }

    /**
     * 获取红色号码字符串，逗号分隔
     **/
    public String getRedNumbersText() {
        // Same row as getRedNumbers() but unpadded, since this is the text sent to the check
        // request.
        if (null != numberRows && numberRows.size() > 1) {
            return joinInputs(numberRows.get(1).inputs);
        }
        return "";
    }

    /**
     * 获取白色号码列表（不足两位补0）
     **/
    public ArrayList<String> getWhiteNumbers() {
        ArrayList<String> whites = new ArrayList<>();
        // The white numbers are read from the first row; with no rows the list stays empty.
        if (null != numberRows && numberRows.size() > 0) {
            padInputs(numberRows.get(0).inputs, whites);
        }
        return whites;
    }

    /**
     * 获取白色号码字符串，逗号分隔
     **/
    public String getWhiteNumbersText() {
        // Unpadded text of the first row, sent as the whites parameter.
        if (null != numberRows && numberRows.size() > 0) {
            return joinInputs(numberRows.get(0).inputs);
        }
        return "";
    }


    public void load(String lottoId) {
        // An empty id loads nothing and leaves the previous id in place.
        if (TextUtils.isEmpty(lottoId)) {
            return;
        }
        // Stored for later date-list reloads from the picker and for the check request.
        this.lottoId = lottoId;
        loadDrawDates(lottoId);
        // Row building waits for layout through post, so the date request may finish before or
        // after the fields exist.
        buildNumberRows(lottoId);
    }
}
