package com.kakao.keditor.toolbar.category

/** A group of the editor toolbar's menus. */
interface ToolbarCategory
