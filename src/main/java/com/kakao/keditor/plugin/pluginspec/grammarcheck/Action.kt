/*
 * Marker interface with no members; any class can implement it.
 */
package com.kakao.keditor.plugin.pluginspec.grammarcheck

interface Action
