package com.kakao.keditor.plugin.itemspec.blockquote;

/** A block quote in the editor's content. */
public class BlockQuoteItem {
}
