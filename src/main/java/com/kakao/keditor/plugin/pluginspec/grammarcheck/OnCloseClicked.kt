/*
 * A stateless singleton Action that carries no data and is usable as a plain value.
 */
package com.kakao.keditor.plugin.pluginspec.grammarcheck

internal object OnCloseClicked : Action
