package com.telmeno.core.adcore.core.bean;

/**
 * An extra reward a network grants beyond the video's own one (it carries no data of its own).
 */
public class ExtraRewardInfo {
}
