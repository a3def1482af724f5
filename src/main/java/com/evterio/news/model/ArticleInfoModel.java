package com.evterio.news.model;

/**
 * A payload of Model that no list row reads.
 */
public class ArticleInfoModel {
}
