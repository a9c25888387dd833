package ik

/** What a comment screen reports its clicks to. */
interface OnClickCallback
