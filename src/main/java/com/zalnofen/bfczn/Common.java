/*
 * Holds the integer message codes used as Message.what between the calling APIs and the Unity
 * activity's handler.
 */
package com.zalnofen.bfczn;

public class Common
{
	/**
	 * Interface fields are implicitly static and final, so these act as constants. Codes are
	 * grouped by range: 10-13 basics, 101-112 SDK data, 201-208 and 251-256 player events,
	 * 1001-1006 Huawei SDK actions. Each value must be unique, since a reader of what cannot tell
	 * apart two codes sharing a number.
	 */
	public interface MSGID
	{
		//基础信息
		public final int OpenLog=10;
		public final int Init=11;
		public final int StartLogin=12;
		public final int StartPay=13;

		//接口数据
		public final int HJConfigSDK=101;
		public final int HJPaySuccess=104;
		public final int HJBuyProp=105;
		public final int HJUseProp=106;
		public final int HJDropProp=107;
		public final int HJChangeMoney=108;
		public final int HJLevelUp=109;
		public final int HJTaskMsg=110;
		public final int HJLogGiftbag=111;
		public final int HJLogOut=112;

		//玩家行为
		public final int RYGRegister=201;
		public final int RYGLogin=202;
		public final int RYGPayStart=203;
		public final int RYGPaySuccess=204;
		public final int RYGEconomy=205;
		public final int RYGQuest=206;
		public final int RYGEvent=207;
		public final int RYGExit=208;

		//华为SDK
		public final int HWLogin=1001;
		public final int HWSaveRoleInfo=1002;
		public final int ShowSmallWindow=1003;
		public final int HideSmallWindow=1004;
		public final int HWReleaseResource=1005;
		public final int HWPay=1006;

		public final int RYTRegister=251;
		public final int RYTLogin=252;
		public final int RYTPayStart=253;
		public final int RYTPaySuccess=254;
		public final int RYTEvent=255;
		public final int RYTExit=256;

	}
}
