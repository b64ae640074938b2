package com.peldarel.nextdrbr.ui;

/**
 * 扫一扫（画面启动的扫描器）：相机扫描同 ZxingActivity，结果放在 "result" 里返回。
 */
public class ZxingActivity2 extends ZxingActivity {
}
