package com.example.cyymall.ui.event;

/**
 * 当前门店或站点换了（如原站点失效，已切换到门店的另一个站点）。Has no fields; the event's type alone carries the meaning.
 */
public class ChangeShopOrSiteEvent implements CyyBaseEvent {

}
