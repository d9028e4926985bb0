/*
 * MySlipSwitch.setChecked calls onToggle with the new state, only when the state changes.
 */
package com.draranix.daan.util;

/**
 * 开关状态改变的回调
 */
public interface ToggleCallback {
	void onToggle(boolean isChecked);
}
