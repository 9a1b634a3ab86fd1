package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * Base of a statistics bean reported as a whole: only its fields that carry an annotation are sent
 * ({@code AdStatisticsReporter.reportStatisticsBean}).
 */
public abstract class AnnotatedStatisticsBean {
}
