/*
 * Holds one process-wide set of layout values for an ad and its close button: position, size and
 * alpha. Callers fetch the shared object through getInstance, fill it from numeric strings via the
 * setters, and later read the values back as ints and floats.
 */
package torsavan.work.com.admodel.AdStyleBean;

public class AdStyleBean {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static AdStyleBean instance;
    //广告展示in
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Both alpha fields start at 1 while the int fields start at 0, until a setter runs.
     */
    private float alpha =1f;
    //广告展示out
    //关闭按钮in
    private int btn_x;
    private int btn_y;
    private int btn_width;
    private int btn_height;
    private float btn_alpha =1f;
    //关闭按钮out

    /**
     * 单例模式
     */
    public static AdStyleBean getInstance(){
        // This first check skips locking once the instance exists.
        if(instance == null)
        {
            synchronized (AdStyleBean.class)
            {
                // Rechecked under the lock so two threads that both passed the first check still
                // create only one object.
                if(instance==null)
                {
                    instance = new AdStyleBean();
                }
            }
        }
        return instance;
    }

    /**
     * 获取广告展示的位置和宽度高度，以及alpha
     */
    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public float getAlpha() {
        return alpha;
    }

    /**
     * 获取关闭按钮的位置和宽度高度，以及alpha
     */
    public int getBtnX() {
        return btn_x;
    }
    public int getBtnY() {
        return btn_y;
    }
    public int getBtnWidth() {
        return btn_width;
    }
    public int getBtnHeight() {
        return btn_height;
    }
    public float getBtnAlpha() {
        return btn_alpha;
    }

    /**
     * 配置广告样式
     */
    public void setX(String x) {
        // Parsed as float, then truncated toward zero: "12.7" gives 12 and "-3.9" gives -3.
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        this.x = (int) Float.parseFloat(x);
    }

    public void setY(String y) {
        this.y = (int) Float.parseFloat(y);
    }

    public void setWidth(String width) {
        this.width = (int) Float.parseFloat(width);
    }

    public void setHeight(String height) {
        this.height = (int) Float.parseFloat(height);
    }

    /**
     * Stored as given, with no range check.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    /**
     * 关闭按钮样式
     */
    public void setBtnX(String btn_x) {
        // Same float-then-truncate conversion as the ad setters.
        this.btn_x = (int) Float.parseFloat(btn_x);
    }

    public void setBtnY(String btn_y) {
        this.btn_y = (int) Float.parseFloat(btn_y);
    }

    public void setBtnWidth(String btn_width) {
        this.btn_width = (int) Float.parseFloat(btn_width);

    }

    public void setBtnHeight(String btn_height) {
        this.btn_height = (int) Float.parseFloat(btn_height);
    }

    public void setBtnAlpha(float btn_alpha) {
        this.btn_alpha = btn_alpha;
    }
}
