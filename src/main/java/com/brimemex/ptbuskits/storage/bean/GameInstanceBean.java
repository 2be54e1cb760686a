package com.brimemex.ptbuskits.storage.bean;

/**
 * One entry of the "instance" array in GameHomeInfo; nothing reads its values.
 */
public class GameInstanceBean {
}
