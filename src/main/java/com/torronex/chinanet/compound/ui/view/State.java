/*
 * Three states: open to the left, open to the right, or closed.
 */
package com.torronex.chinanet.compound.ui.view;

public enum  State {
    LEFTOPEN,
    RIGHTOPEN,
    /**关闭状态*/
    CLOSE;
}
