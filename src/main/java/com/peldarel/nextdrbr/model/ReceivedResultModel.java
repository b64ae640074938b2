package com.peldarel.nextdrbr.model;

/**
 * 零件接收确认的应答 (pg.shptResult): data.sc "S800" 接收成功。
 */
public class ReceivedResultModel extends ServerResponse {
}
