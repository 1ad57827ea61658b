package pull.view;

/**
 * 下拉刷新的头部UI接口
 *
 */

public interface PullHeader{
}
