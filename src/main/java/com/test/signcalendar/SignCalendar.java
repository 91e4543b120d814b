/*
 * A month calendar view made of two identical 6x7 grids of day cells held in a ViewFlipper.
 * fillDays draws the month into whichever page is current: trailing days of the previous month,
 * the displayed month, then leading days of the next month. nextMonth and previousMonth switch
 * currentPage, fill it, and flip to it with a slide animation. Each cell's date is kept as a
 * "yyyy-MM-dd" string in dayTexts. That string is the key into dayTagMap (a corner badge image
 * resource) and dayBgColorMap (a background resource for the day text). Months are zero-based
 * inside the class but one-based for setYearMonth, listeners and the getters.
 */
package com.test.signcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {

    /**
     * ARGB colours parsed once from hex strings. colorPrimary fills the weekday header, colorGrey
     * marks days outside the displayed month, and colorBackground fills the whole view.
     */
    public static final int colorPrimary = Color
            .parseColor("#1e8ae8");
    public static final int colorWhite = Color
            .parseColor("#FFFFFF");
    public static final int colorDivider = Color
            .parseColor("#FFE4E4E4");
    public static final int colorBlack = Color
            .parseColor("#000000");
    public static final int colorGrey = Color.parseColor("#ff999999");
    public static final int colorToday = Color
            .parseColor("#000000");
    public static final int colorAccent = Color
            .parseColor("#1e8ae8");
    public static final int colorBackground = Color
            .parseColor("#ffeeeeee");


    /**
     * dayTexts below is sized from these two fields when the object is built, so changing them
     * later does not resize the array or the built pages.
     */
    public int weekRows = 6;
    public int dayColumns = 7;

    /**
     * Date key of each cell on the current page, rewritten by every fillDays. Row 0 can hold
     * previous-month dates and the later rows next-month dates.
     */
    public String[][] dayTexts = new String[weekRows][dayColumns];
    /**
     * Starts on Sunday to match Date.getDay, where 0 is Sunday, which fillDays uses as the column
     * of the first day.
     */
    public String[] weekDayNames = new String[]{"日", "一", "二", "三",
            "四", "五", "六"};
    /**
     * Reference day for black text and for today's colour. Replaceable through setThisday;
     * resetToToday reads the clock instead of this field.
     */
    public Date today = new Date();
    /**
     * Maps a "yyyy-MM-dd" key to an image resource shown as a corner badge in that day's cell.
     */
    public Map<String, Integer> dayTagMap = new HashMap<String, Integer>();
    /**
     * Maps a "yyyy-MM-dd" key to a resource id passed to setBackgroundResource on the day's text.
     */
    public Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();

    public OnCalendarClickListener onCalendarClickListener;
    public OnCalendarDateChangedListener onCalendarDateChangedListener;

    public GestureDetector gestureDetector;
    public Animation slideLeftIn;
    public Animation slideLeftOut;
    public Animation slideRightIn;
    public Animation slideRightOut;

    public LinearLayout firstPage;
    public LinearLayout secondPage;
    /**
     * The page that fillDays and getDayLayout write into; it always points at one of the two pages
     * above.
     */
    public LinearLayout currentPage;

    /**
     * year is the full year and month is zero-based; calendarDate is the first day of the
     * displayed month, with its year stored as years since 1900.
     */
    public int year;
    public int month;
    public Date calendarDate;

    /**
     * Dimension in pixels; a badge is twice this size.
     */
    public float tagUnit;


    public interface OnCalendarClickListener {
        void onDayClick(int row, int col, String dateString);
    }

    public interface OnCalendarDateChangedListener {
        void onDateChanged(int year, int month);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignCalendar(Context context) {
        super(context);
        init();
    }

    private void init() {

        this.setBackgroundColor(colorBackground);

        // Every touch reaches this detector first, through dispatchTouchEvent.
        gestureDetector = new GestureDetector(getContext(), this);

        slideLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        slideRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        slideRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);


        firstPage = new LinearLayout(getContext());
        firstPage.setOrientation(LinearLayout.VERTICAL);
        firstPage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        secondPage = new LinearLayout(getContext());
        secondPage.setOrientation(LinearLayout.VERTICAL);
        secondPage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Starts on the first page, which is the child a ViewFlipper shows first.
        currentPage = firstPage;
        this.addView(firstPage);
        this.addView(secondPage);

        // Both pages must be built before fillDays, because getDayLayout walks their children by
        // index.
        this.buildPage(firstPage);
        this.buildPage(secondPage);

        // Date.getYear counts years since 1900, so 1900 is added here to get the full year and
        // subtracted again when calendarDate is built.
        year = today.getYear() + 1900;
        month = today.getMonth();
        calendarDate = new Date(year - 1900, month, 1);
        fillDays();

    }

    /**
     * Builds one page: a weekday header row of weight 0.5 as child 0, then a day area of weight 7
     * as child 1, so the header gets 0.5/7.5 of the height. The day area holds six week rows of
     * seven cells each. getDayLayout depends on this child order.
     */
    private void buildPage(LinearLayout page) {

        LinearLayout weekLayout = new LinearLayout(getContext());
        weekLayout.setBackgroundColor(colorPrimary);
        weekLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams weekLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

        // Read again for each page, giving the same value both times.
        tagUnit = getResources().getDimension(R.dimen.historyscore_tb);
        weekLayout.setLayoutParams(weekLayoutParams);
        page.addView(weekLayout);
        for (int j = 0; j < dayColumns; j++) {
            TextView weekText = new TextView(getContext());
            weekText.setGravity(Gravity.CENTER);
            weekText.setPadding(0, 10, 0, 10);
            weekText.setText(weekDayNames[j]);
            weekText.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            weekText.setLayoutParams(textParams);
            weekLayout.addView(weekText);
        }

        LinearLayout daysLayout = new LinearLayout(getContext());
        daysLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams daysLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 7);
        daysLayout.setLayoutParams(daysLayoutParams);
        page.addView(daysLayout);

        for (int i = 0; i < weekRows; i++) {
            LinearLayout weekLinearLayout = new LinearLayout(getContext());
            weekLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams weekLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            weekLinearLayout.setLayoutParams(weekLayoutParams1);
            daysLayout.addView(weekLinearLayout);
            for (int j = 0; j < dayColumns; j++) {
                RelativeLayout dayLayout = new RelativeLayout(getContext());
                dayLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                dayLayout.setBackgroundResource(R.drawable.calendar_day_bg_2);
                // setOnClickListener just below makes the view clickable again, so cells still
                // respond to taps.
                dayLayout.setClickable(false);
                weekLinearLayout.addView(dayLayout);

                // One listener shape serves every cell. It finds the column from the cell's index
                // in its week row and the row from that week row's index in the day area, then
                // reports the date stored in dayTexts. If a view is not found, its index stays 0.
                dayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ViewGroup dayLayout = (ViewGroup) v.getParent();
                        int col = 0;
                        int row = 0;

                        for (int i=0; i< dayLayout.getChildCount(); i++){
                            if (v.equals(dayLayout.getChildAt(i))){
                                col = i;
                                break;
                            }
                        }

                        ViewGroup lineLayout = (ViewGroup) dayLayout.getParent();

                        for (int i=0; i< lineLayout.getChildCount(); i++){
                            if (dayLayout.equals(lineLayout.getChildAt(i))){
                                row = i;
                                break;
                            }
                        }

                        if (SignCalendar.this.onCalendarClickListener != null) {
                            SignCalendar.this.onCalendarClickListener.onDayClick(row, col, dayTexts[row][col]);
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes a one-based month and stores it zero-based, so 3 becomes 2. It refills the current
     * page in place, with no flip and no date-changed callback.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month - 1;
        calendarDate = new Date(this.year - 1900, this.month, 1);
        fillDays();
    }

    /**
     * Fills the current page's 42 cells in one pass. Example: if the 1st falls on Wednesday
     * (getDay 3) and the previous month has 30 days, cells (0,0) to (0,2) show 28, 29 and 30 in
     * grey. j then jumps so the loop resumes at column 3 with day 1. Cells left over after the
     * last day show 1, 2, 3... of the next month.
     */
    private void fillDays() {
        int startDayOfweek = calendarDate.getDay();
        int currentMonthDays = daysInMonth(calendarDate.getYear(),
                calendarDate.getMonth());
        int day = 1;
        int nextMonthDays = 1;

        for (int i = 0; i < weekRows; i++) {
            for (int j = 0; j < dayColumns; j++) {
                // Only taken when the month does not start on Sunday; otherwise row 0 begins with
                // day 1.
                if (i == 0 && j == 0 && startDayOfweek != 0) {

                    Date lastMonthDate = null;

                    // January steps back to December of the previous year, which keeps the month
                    // index from going to -1.
                    if (calendarDate.getMonth() == 0) {
                        lastMonthDate = new Date(calendarDate.getYear() - 1,
                                11, 1);
                    } else {
                        lastMonthDate = new Date(calendarDate.getYear(),
                                calendarDate.getMonth() - 1, 1);
                    }

                    int lastMonthDays = daysInMonth(lastMonthDate.getYear(),
                            lastMonthDate.getMonth());
                    int dayOfMonth = lastMonthDays - startDayOfweek + 1;

                    for (int k = 0; k < startDayOfweek; k++) {
                        RelativeLayout dayLayout;
                        TextView dayText;

                        dayOfMonth = lastMonthDays - startDayOfweek + 1 + k;
                        dayLayout = this.getDayLayout(0, k);
                        dayLayout.setGravity(Gravity.TOP);

                        // Child 0 is always the day's text: it is created on the first fill and
                        // reused after that. An optional badge is child 1.
                        if (dayLayout.getChildCount() > 0) {
                            dayText = (TextView) dayLayout.getChildAt(0);
                        } else {
                            LinearLayout.LayoutParams dayTextParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            dayText = new TextView(getContext());
                            dayText.setLayoutParams(dayTextParams);
                            dayText.setGravity(Gravity.CENTER);
                            dayLayout.addView(dayText);
                        }
                        dayText.setText(Integer.toString(dayOfMonth));
                        dayText.setTextColor(colorGrey);
                        dayTexts[0][k] = SignCalendar.this.formatDate(new Date(
                                lastMonthDate.getYear(), lastMonthDate
                                .getMonth(), dayOfMonth));
                        if (dayBgColorMap.get(dayTexts[0][k]) != null) {
                            dayText.setBackgroundResource(dayBgColorMap
                                    .get(dayTexts[0][k]));
                        } else {
                            dayText.setBackgroundColor(0);
                        }
                        this.updateDayTag(dayLayout, 0, k);
                    }
                    // Together with the loop's j++, this resumes at the column of the 1st, so the
                    // previous-month cells are not overwritten.
                    j = startDayOfweek - 1;
                } else {
                    RelativeLayout dayLayout;
                    TextView dayText;
                    dayLayout = this.getDayLayout(i, j);
                    dayLayout.setGravity(Gravity.TOP);

                    if (dayLayout.getChildCount() > 0) {
                        dayText = (TextView) dayLayout.getChildAt(0);
                    } else {
                        LinearLayout.LayoutParams dayTextParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        dayText = new TextView(getContext());
                        dayText.setLayoutParams(dayTextParams);
                        dayText.setGravity(Gravity.CENTER);
                        dayLayout.addView(dayText);
                    }
                    // A six-row grid always has room. For example, a 31-day month starting on
                    // Saturday fills 6 + 31 = 37 cells, leaving 5 for next-month days.
                    if (day <= currentMonthDays) {

                        dayTexts[i][j] = SignCalendar.this.formatDate(new Date(
                                calendarDate.getYear(), calendarDate.getMonth(),
                                day));
                        dayText.setText(Integer.toString(day));
                        if (today.getDate() == day
                                && today.getMonth() == calendarDate.getMonth()
                                && today.getYear() == calendarDate.getYear()) {
                            dayText.setTextColor(SignCalendar.colorToday);

                        } else {
                            // Current-month days are black when today falls in the displayed
                            // month, and grey otherwise.
                            if (today.getMonth() == calendarDate.getMonth()
                                    && today.getYear() == calendarDate.getYear()) {
                                dayText.setTextColor(SignCalendar.colorBlack);
                            } else {

                                dayText.setTextColor(SignCalendar.colorGrey);
                            }
                        }
                        if (dayBgColorMap.get(dayTexts[i][j]) != null) {
                            dayText.setBackgroundResource(dayBgColorMap
                                    .get(dayTexts[i][j]));
                        } else {
                            dayText.setBackgroundColor(0);
                        }

                        this.updateDayTag(dayLayout, i, j);
                        day++;
                    } else {
                        // December steps forward to January of the next year.
                        if (calendarDate.getMonth() == 11) {
                            dayTexts[i][j] = SignCalendar.this
                                    .formatDate(new Date(
                                            calendarDate.getYear() + 1, 0,
                                            nextMonthDays));
                        } else {

                            dayTexts[i][j] = SignCalendar.this
                                    .formatDate(new Date(calendarDate.getYear(),
                                            calendarDate.getMonth() + 1,
                                            nextMonthDays));

                        }
                        dayText.setText(Integer.toString(nextMonthDays));
                        dayText.setTextColor(SignCalendar.colorGrey);

                        // In this branch a mapped background is not applied; only an unmapped date
                        // has its background cleared.
                        if (dayBgColorMap.get(dayTexts[i][j]) == null) {
                            dayText.setBackgroundColor(0);
                        }
                        this.updateDayTag(dayLayout, i, j);
                        nextMonthDays = nextMonthDays + 1;
                    }
                }
            }
        }
    }

    /**
     * Keeps a cell's badge in step with dayTagMap. A badge is added only when none exists (fewer
     * than two children) and is removed when the date has no tag. An existing badge keeps its
     * image even if the mapped id changes.
     */
    private void updateDayTag(RelativeLayout dayLayout, int row, int col) {

        // The cast truncates to whole pixels.
        int dayUnit = (int) (tagUnit * 2);
        int viewCount = dayLayout.getChildCount();

        if (dayTagMap.get(dayTexts[row][col]) != null) {
            if (viewCount < 2) {

                RelativeLayout.LayoutParams ImageViewParams = new RelativeLayout.LayoutParams(
                        dayUnit, dayUnit);
                ImageViewParams.setMargins(0, 0, 10, 10);
                // Places the badge in the bottom-right corner of the cell, 10 px in from the right
                // and bottom edges.
                ImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                ImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ImageView tagImageView = new ImageView(getContext());
                tagImageView.setImageResource(dayTagMap.get(dayTexts[row][col]));
                tagImageView.setLayoutParams(ImageViewParams);
                tagImageView.setBackgroundResource(R.drawable.calendar_bg_tag);
                dayLayout.addView(tagImageView);
            }
        } else {

            if (viewCount > 1) {
                dayLayout.removeView(dayLayout.getChildAt(1));
            }
        }
    }

    private RelativeLayout getDayLayout(int row, int col) {
        // Walks currentPage, then child 1 (the day area), then the week row, then the cell. This
        // only works with the child order that buildPage creates.
        return (RelativeLayout) ((LinearLayout) ((LinearLayout) currentPage
                .getChildAt(1)).getChildAt(row)).getChildAt(col);
    }

    private String formatDate(Date date) {
        // Produces the "yyyy-MM-dd" key used by both maps; for example, month index 0 and day 5
        // give "-01-05".
        return padNumber(date.getYear() + 1900, 4) + "-"
                + padNumber(date.getMonth() + 1, 2) + "-"
                + padNumber(date.getDate(), 2);
    }

    /**
     * Takes the year as years since 1900 and a zero-based month, matching Date's getters. clear()
     * resets the other fields first, so getActualMaximum reflects only this month, for example 29
     * for February in a leap year.
     */
    private int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year + 1900);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public Date getThisday() {
        return this.today;
    }

    public void setThisday(Date thisday) {
        // Takes effect on the next fillDays; nothing is redrawn here.
        this.today = thisday;
    }

    public Map<String, Integer> getDayBgColorMap() {
        return dayBgColorMap;
    }

    public void setDayBgColorMap(
            Map<String, Integer> dayBgColorMap) {
        // Replaces the map reference without redrawing; later background calls write into the map
        // passed in.
        this.dayBgColorMap = dayBgColorMap;
    }

    public OnCalendarClickListener getOnCalendarClickListener() {
        return onCalendarClickListener;
    }

    public void setOnCalendarClickListener(
            OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
        return onCalendarDateChangedListener;
    }

    public void setOnCalendarDateChangedListener(
            OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    public synchronized void nextMonth() {
        // Switches to the hidden page before filling it, so the incoming page already shows the
        // new month while it slides in.
        if (currentPage == firstPage) {
            currentPage = secondPage;
        } else {
            currentPage = firstPage;
        }
        this.setInAnimation(slideLeftIn);
        this.setOutAnimation(slideLeftOut);
        // December wraps to January of the next year. The listener below receives the month
        // one-based.
        if (month == 11) {
            year = year + 1;
            month = 0;
        } else {
            month = month + 1;
        }
        calendarDate = new Date(year - 1900, month, 1);
        this.fillDays();
        this.showNext();

        if (this.onCalendarDateChangedListener != null)
            this.onCalendarDateChangedListener.onDateChanged(year, month + 1);
    }

    public synchronized void previousMonth() {
        // Same page switch as nextMonth, with right-slide animations and showPrevious. With two
        // pages, either direction shows the other page.
        if (currentPage == firstPage) {
            currentPage = secondPage;
        } else {
            currentPage = firstPage;
        }
        this.setInAnimation(slideRightIn);
        this.setOutAnimation(slideRightOut);
        // January wraps to December of the previous year.
        if (month == 0) {
            year = year - 1;
            month = 11;
        } else {
            month = month - 1;
        }
        calendarDate = new Date(year - 1900, month, 1);
        this.fillDays();
        this.showPrevious();

        if (this.onCalendarDateChangedListener != null)
            this.onCalendarDateChangedListener.onDateChanged(year, month + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gives touches that reach this view directly to the gesture detector, whose result
        // becomes the return value.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Always returns false, so a fling never changes the month here.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        float minMove = 20; // 滑动的最小距离
        if (!(e1.getX() - e2.getX() > minMove)) {
            e1.getX();
            e2.getX();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. If it reports the event handled, dispatch stops
        // and child cells do not see it; otherwise normal dispatch continues.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event))
            return true;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each call refills the current page, so marking many days one at a time repeats the whole
     * fill; the list and array variants below refill only once.
     */
    public void setDayTag(String date, int id) {
        dayTagMap.put(date, id);
        this.fillDays();
    }

    public void setDayTagForDate(Date date, int id) {
        // The Date is turned into the same "yyyy-MM-dd" key that fillDays writes, so the mark
        // matches the cell.
        this.setDayTag(SignCalendar.this.formatDate(date), id);
    }

    public void removeDayTag(String date) {
        dayTagMap.remove(date);
        this.fillDays();
    }

    public void removeDayTagForDate(Date date) {
        this.removeDayTag(SignCalendar.this.formatDate(date));
    }

    /**
     * The id is passed to setBackgroundResource on the day's text, so it must be a resource id,
     * not a colour value.
     */
    public void setDayBgColor(String date, int id) {
        dayBgColorMap.put(date, id);
        this.fillDays();

    }

    public void setDayBgColorForDate(Date date, int id) {
        this.setDayBgColor(SignCalendar.this.formatDate(date), id);
    }

    public void removeDayBgColor(String date) {
        dayBgColorMap.remove(date);
        this.fillDays();
    }

    public void clearDayBgColors() {
        dayBgColorMap.clear();
        this.fillDays();
    }

    public void removeDayBgColorForDate(Date date) {
        this.removeDayBgColor(SignCalendar.this.formatDate(date));
    }

    public void resetToToday() {
        // Uses a new Date from the clock rather than the today field. It refills the current page
        // without a flip or a date-changed callback.
        Date today = new Date();
        year = today.getYear() + 1900;
        month = today.getMonth();
        calendarDate = new Date(year - 1900, month, 1);
        this.fillDays();
    }

    // 规则补零
    public static String padNumber(int num, int size) {

        // Only sizes 2 and 4 are padded, and any other size returns the plain number. With size 2,
        // values below 10 get one leading zero, so 7 becomes "07". A four-digit year is returned
        // unchanged.
        if (size == 2) {
            if (num < 10) {
                return "0" + num;
            } else {
                return "" + num;
            }
        } else if (size == 4) {
            if (num < 10) {
                return "000" + num;
            } else if (num < 100 && num > 10) {
                return "00" + num;
            } else if (num < 1000 && num > 100) {
                return "0" + num;
            } else {
                return "" + num;
            }
        } else {
            return "" + num;
        }

    }

    // 获取日期
    public String getDayText(int row, int col) {
        // row must be 0 to 5 and col 0 to 6, or the array access throws. The value is whatever the
        // last fillDays wrote.
        return dayTexts[row][col];
    }

    // 一次性标记背景
    public void setDayBgColors(List<String> dates, int id) {

        // All keys are added first and the page is refilled once after the loop.
        for (int i = 0; i < dates.size(); i++) {
            dayBgColorMap.put(dates.get(i), id);
        }

        this.fillDays();
    }

    // 设置标记背景一组
    public void setDayBgColorArray(String[] dates, int id) {

        for (int i = 0; i < dates.length; i++) {
            dayBgColorMap.put(dates[i], id);

        }
        this.fillDays();

    }


    // 一次性id
    public void setDayTags(List<String> dates, int id) {
        // All keys are added first and the page is refilled once after the loop.
        for (int i = 0; i < dates.size(); i++) {
            dayTagMap.put(dates.get(i), id);
        }
        this.fillDays();
    }

    // 一次性id
    public void setDayTagsForDates(Date[] dates, int id) {
        // Each Date is turned into the same key format that fillDays uses before it is stored.
        for (int i = 0; i < dates.length; i++) {
            dayTagMap.put(SignCalendar.this.formatDate(dates[i]), id);
        }
        this.fillDays();
    }


    // 是否有标签
    public boolean hasDayTag(String date) {
        // True for any mapped id, including 0, because only a missing key gives null.
        boolean re = dayTagMap.get(date) == null ? false : true;
        return re;
    }

    // 清除所有
    public void clearAll() {
        // Clears both maps without calling fillDays, so badges and backgrounds already drawn stay
        // visible until the next call that refills.
        dayTagMap.clear();
        dayBgColorMap.clear();
    }

    // 清除所有标签
    public void clearDayTags() {
        dayTagMap.clear();
        this.fillDays();
    }

    public int getCalendarYear() {
        // Full year of the displayed month, taken from calendarDate.
        return calendarDate.getYear() + 1900;
    }

    public int getCalendarMonth() {
        // One-based month, matching what setYearMonth takes and what the date-changed listener
        // receives.
        return calendarDate.getMonth() + 1;
    }
}
