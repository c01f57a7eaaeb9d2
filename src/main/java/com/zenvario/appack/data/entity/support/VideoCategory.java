/*
 * A plain enum without codes, so only the constants' names and order identify them.
 */
package com.zenvario.appack.data.entity.support;

/**
 * Whose video is watched from a pack's toolbar: the pack's, its author's or its company's.
 */
public enum VideoCategory {
	NONE,
	PACK,
	AUTHOR,
	COMPANY;
}
