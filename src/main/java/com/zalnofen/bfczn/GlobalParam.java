package com.zalnofen.bfczn;

/**
 * The game's own settings for the Huawei SDKs. These are placeholders: a release puts its own
 * values here.
 */
public class GlobalParam
{
	// 华为浮标密钥
	public static final String BUO_SECRET = "YOUR_HUAWEI_BUO_SECRET";

	// 支付订单签名私钥（PKCS#8，base64）
	public static final String PAY_RSA_PRIVATE =
		"MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCdO2CzcpW2uLje7zFpgOsaa45ytKyg" +
		"RjB3schKr9sJ42ld4U9CRi+pbudrzlT7ckwTPEkncE4VETBPufO4lcE79df9fTmGQOMrmTVe2tuhxPAW" +
		"x1Zl+vViX/46bDQGludtfY4QJ6pa3eHzZesy+8v8Vbva8FPm7kLEqhK/qY5cHgMTu/fJj9tomO835ZCr" +
		"OXBHGATSB/utoa66jVlVQ/wTRV30VOYi5Zs6vCtyWrZ0K1XSPEifGx3yZA3y6ovSWxoP9j7kQgRRu1Ez" +
		"+8HaC0IZPqVpvl5gAa7VUufMdH9mWSNrVyD170fEcPkRwugUDr81acDN7vkSbv6bKzm08W+BAgMBAAEC" +
		"gf8FqnFLOU9rzJXc2RtOuFzzqflYHAQ2Dx48y4s/WPCFSrL66Kn45jT336c3NOUBd2NTNIW7H7Dj0XRZ" +
		"BLpjmTUW+nG63YHuwVsH4/cOxy3JU1XTfE6aUV2TGrwIHuranrveli4OwJJcjXvqHKIWrdW/Igr2HyYa" +
		"DDvogLhsPHZRm2f1WlTIir89TG4xX/fLBLmwf11P1R8esMnEUzP9JZsPuJhYRw5faVA6SzHHcY3RT09L" +
		"8YZxpVz/HSAov8Gk8v9/kpkEyhFBxxlPoLWn/94QxumxspVmekApKzU+Bu6sPUG7sYkmS39E1C4R6tvi" +
		"cLqm7GL+LCH7K3e06RtyPJkCgYEA11JUlfIsjsL3fs3ldOrS/iCou0sx2y1bXqWd7jR0MPpq5f5e56Z1" +
		"BNH7DNmF2m/f/9fTTlEFBoAoJsUDTatiu/cTHX7qS9Gx4tbm1/mehYmvDefhtQQaPkWGmmnm3WcqXF5c" +
		"PxtL0JwWFsfsXWyEzmwrsvtgBjRSECZxOj0JBtkCgYEAuu+jVbxhwxpOVDUgalgEzuVHohGsRIK2euNP" +
		"/dJqp3wDOGLyf4T48609YfQMIyoRr/0YlsCqW6TSh38VStLeN1CCHMeF5QE2XVS1/Q1EiM4nbq6qonrQ" +
		"hQEJhqkJ0/N7qJhrcPY7fbaM3iicKBXeM5lNoSTdU+Wsk4gQVU5zVOkCgYEAm11Umz062WfknSKDxnEJ" +
		"/UQje8EuIDACFbD6274NeKm4KGv6nruFBA1fUE5EPvEqd7iLR58+OQqP7imJ0KkxfN8yc7334O1VpY/a" +
		"0UvUDhbisO339l0XcodIMHLpmieucSfE9+QCOGvnpFhtPJvo1+lFPsgS6WcnL3ANkzAnK0ECgYEAif91" +
		"2Ejk8p5szIUblOW9Ru7DXsUlIr5L75P27S10Roep6OpCkhibn2d4NONwQlVAEWcJy+AW4uhd8mDCWyYn" +
		"nTX1l0FDerbWZzet0U0GFuf4/CA9Hw0C+ey2F46aDrljxCYgypc7e6ZTf30DKiRakETPpfIM4W5fY9nC" +
		"FPeA9GECgYBxxtP/jKMHlMN0y/p5vM0xK3wLtzOonpmVaJvO5TTLcBFv1fFp5BFQjx4CJKXvxL30KcVF" +
		"/mTNCj2bOwyKKrcjO5yy0xEfAsTVl3ae73RxmtYZt5WFrFmIcNWI494n7FpRbMf4LTU3uRH+SDBe24PH" +
		"4xd2WY682GaXrC8PeRvOKA==";
}
