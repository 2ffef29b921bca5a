package com.galrovel.oto18.photoview;

/**
 * 旋转
 */
interface OnRotateListener {
    /**
     *
     * @param rotateDegrees 旋转的角度
     * @param focusX 旋转中心点的x坐标
     * @param focusY 旋转中心点的y坐标
     */
    void onRotate(float rotateDegrees, float focusX, float focusY);
}
