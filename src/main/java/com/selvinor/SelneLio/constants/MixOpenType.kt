/*
 * Merges TplOpenType and VideoOpenType into one deprecated marker type.
 */
package com.selvinor.SelneLio.constants

@Deprecated("广场已废弃")
interface MixOpenType : TplOpenType, VideoOpenType
