/*
 * Declares four parameterless callbacks for implementers to handle.
 */
package com.torronex.chinanet.compound.listener;

public interface NaviGationMainListener {
    void itemOne();
    void itemTwo();
    void itemThree();
    void itemFour();

}
