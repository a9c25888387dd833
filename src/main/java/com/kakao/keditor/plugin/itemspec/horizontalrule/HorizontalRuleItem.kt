package com.kakao.keditor.plugin.itemspec.horizontalrule

/** A horizontal rule in the content, drawn in one of the styles "style1".."style8". */
class HorizontalRuleItem(var style: String = "style1")
